/*
 * Turns an ad event content deep link into a report screen intent. The ad parameter is required,
 * creative is optional, and the injected factory builds the intent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.ReportIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.getIntOrNullQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel

class AdEventContentDeeplinkPolicy : DeepLinkPolicy {

    @Inject
    lateinit var adEventContentIntent: ReportIntentFactory

    override val host: DeepLinkHost = DeepLinkHost.VALRAZO_AD_EVENT_CONTENT

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent? {
        // If reading ad gives null, resolution returns null and no intent is built. Creative being
        // null does not stop resolution.
        val adId = uri.getIntOrNullQueryParameter("ad") ?: return null
        val creativeId = uri.getIntOrNullQueryParameter("creative")
        return adEventContentIntent.createReportIntent(context, adId, creativeId, null, false)
    }
}
