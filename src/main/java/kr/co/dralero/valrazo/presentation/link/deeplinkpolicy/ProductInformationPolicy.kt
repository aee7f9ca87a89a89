package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.ProductIntentFactory2
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * Resolves PRODUCT_INFORMATION deep links into a product detail Intent. It uses the converted "id"
 * parameter, plus an optional "tab" parameter that is passed straight to ProductIntentFactory2.
 */
class ProductInformationPolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.PRODUCT_INFORMATION

    lateinit var createProductDetailIntent: ProductIntentFactory2
    lateinit var deepLinkProductIdConverter: DeepLinkProductIdConverter

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        val productId = deepLinkProductIdConverter.convert(uri, "id")
        // A null, empty or whitespace-only id makes the policy return null, so no Intent is
        // produced for this link.
        if (productId.isNullOrBlank()) return null
        // "tab" may be absent. A null tabId is forwarded as is, and the factory picks the default
        // tab.
        val tabId = uri.getQueryParameter("tab")

        return createProductDetailIntent.newIntentForName(context, productId, null, tabId, false)
    }
}
