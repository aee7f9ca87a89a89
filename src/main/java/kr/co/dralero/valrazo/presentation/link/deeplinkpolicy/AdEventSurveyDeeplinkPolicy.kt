/*
 * Builds the ad event survey intent by passing the deep link's ad query parameter to the injected
 * dial intent factory, and returns null when no ad id can be read.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.DialIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.getIntOrNullQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel

class AdEventSurveyDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var createAdSurveyIntent: DialIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.VALRAZO_AD_EVENT_SURVEY

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent? {
        // A null adId ends resolution with null. No other query parameter is read for this host.
        val adId = uri.getIntOrNullQueryParameter("ad") ?: return null
        return createAdSurveyIntent.createDialIntent(context, adId)
    }
}
