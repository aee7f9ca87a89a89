/*
 * Resolves PRODUCT_REQUEST deep links to one of two screens. A link with a query string whose
 * converted "id" is non-empty opens product detail. Every other link opens the product request
 * history screen. All three lateinit factories and the converter must be assigned before
 * resolveIntent is used.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.ContextIntentFactoryD
import app.intent.ProductIntentFactory2
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class ProductRequestPolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.PRODUCT_REQUEST

    lateinit var createProductRequestHistoryIntent: ContextIntentFactoryD
    lateinit var createProductDetailIntent: ProductIntentFactory2
    lateinit var deepLinkProductIdConverter: DeepLinkProductIdConverter

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // Uri.query is null when the link has no "?" part, and it can be empty.
        val query = uri.query
        return if (!query.isNullOrEmpty()) {
            val id = deepLinkProductIdConverter.convert(uri, "id")
            // Falls back to the history screen when the link has a query but no usable id, for
            // example when the query holds only other parameters and the converter returns null.
            if (id.isNullOrEmpty()) {
                createProductRequestHistoryIntent.newIntent(context)
            } else {
                // Unlike ProductInformationPolicy, no tab is forwarded here, even if the link
                // carries one.
                createProductDetailIntent.newIntentForName(context, id, null, null, false)
            }
        } else {
            createProductRequestHistoryIntent.newIntent(context)
        }
    }
}
