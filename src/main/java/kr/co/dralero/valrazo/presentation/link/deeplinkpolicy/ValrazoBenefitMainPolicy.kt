/*
 * Resolves VALRAZO_BENEFIT_MAIN deep links to the main screen's EVENT_BENEFIT position with the
 * TOTAL benefit tab selected. The uri and channel are not read, so every link to this host opens
 * the same screen.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import benefit.BenefitTabs.BenefitTab
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.main.model.MainTab

class ValrazoBenefitMainPolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.VALRAZO_BENEFIT_MAIN

    lateinit var mainIntent: TabIntentFactory

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        return mainIntent.newIntentForIndex(
            context,
            MainTab.EVENT_BENEFIT.position,
            null,
            BenefitTab.TOTAL.id,
            null,
        )
    }
}
