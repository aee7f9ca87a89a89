/*
 * Sends every category deep link to the main screen with the category tab selected, and ignores
 * the URI and the channel.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class CategoryPolicy : DeepLinkPolicy {

    lateinit var mainIntent: TabIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.CATEGORY

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // No query parameters are read, so every link with this host asks for the same tab.
        return mainIntent.newIntentForTabs(context, MainTab.CATEGORY)
    }
}
