/*
 * Resolves GOODS_QNA_RESPONSE deep links by reading the integer "id" query parameter and passing
 * it to the injected IdIntentFactory, whose Intent is returned unchanged.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.IdIntentFactory
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class GoodsQnaResponsePolicy : DeepLinkPolicy {

    override val host: DeepLinkHost
        get() = DeepLinkHost.GOODS_QNA_RESPONSE

    /**
     * Must be assigned before resolveIntent runs; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var createAskListIntent: IdIntentFactory

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // 0 is passed as the default value for "id".
        val productId = uri.getIntQueryParameter("id", 0)

        return createAskListIntent.createIntent(context, productId)
    }
}
