package kr.co.dralero.valrazo.productdetail.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy

/**
 * valrazo://product?id= (product id), ?code= (goods id) or ?name= (encrypted product id): the links the
 * app's own screens start for a product, opened on the product screen. Without any of them, nothing opens.
 */
class ProductLinkPolicy(private val intentFactory: ProductDetailIntentFactory) : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.PRODUCT

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        uri.getQueryParameter("id")?.toIntOrNull()?.let { return intentFactory.createIntent(context, it, null, null, false) }
        uri.getQueryParameter("code")?.toIntOrNull()?.let { return intentFactory.createGoodsIntent(context, it, null, false) }
        uri.getQueryParameter("name")?.takeIf { it.isNotBlank() }?.let { return intentFactory.createIntent(context, it, null, null, false) }
        return null
    }
}
