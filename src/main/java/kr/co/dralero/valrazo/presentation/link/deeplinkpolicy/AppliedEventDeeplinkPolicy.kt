/*
 * Maps the applied-event host to the event apply history screen. The URI and channel are never
 * read, so every link with this host gives the same intent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.EventApplyHistoryIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter.LinkChannel

class AppliedEventDeeplinkPolicy : DeepLinkPolicy {

    /**
     * This is lateinit, so it must be injected before resolveIntent is called.
     */
    @Inject
    lateinit var createEventApplyHistoryIntent: EventApplyHistoryIntentFactory

    override val host = DeepLinkHost.VALRAZO_APPLIED_EVENT

    override fun resolveIntent(context: Context, uri: Uri, channel: LinkChannel): Intent {
        return createEventApplyHistoryIntent.createIntent(context)
    }
}
