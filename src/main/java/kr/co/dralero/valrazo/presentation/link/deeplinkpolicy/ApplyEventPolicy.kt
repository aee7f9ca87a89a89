/*
 * Maps an apply-event deep link to an intent by reading an integer id from the query and passing
 * it, with the context, to the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.CreateApplyEventIntent
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class ApplyEventPolicy : DeepLinkPolicy {

    /**
     * Must be assigned before resolveIntent runs, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var createApplyEventIntent: CreateApplyEventIntent

    override val host: DeepLinkHost = DeepLinkHost.VALRAZO_APPLY_EVENT

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // 0 is passed as the default for the id parameter.
        return uri.getIntQueryParameter("id", 0).let { id ->
            createApplyEventIntent.createIntent(context, id)
        }
    }
}
