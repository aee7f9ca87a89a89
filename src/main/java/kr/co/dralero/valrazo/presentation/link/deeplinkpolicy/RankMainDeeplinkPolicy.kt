/*
 * Sends rank-main deep links to the main screen with the home tab and its ranking sub-tab
 * selected. The URI and channel are not read, so every such link opens the same place.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.TabIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class RankMainDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var mainIntent: TabIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.VALRAZO_RANK_MAIN

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent {
        return mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.RANKING)
    }
}
