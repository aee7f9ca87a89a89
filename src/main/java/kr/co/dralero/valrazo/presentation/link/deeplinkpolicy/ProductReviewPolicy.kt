/*
 * Resolves PRODUCT_REVIEW deep links by converting the "id" query parameter and opening the
 * product review screen through StringPairFlagIntentFactory. It always returns an Intent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.StringPairFlagIntentFactory
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class ProductReviewPolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.PRODUCT_REVIEW

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent {
        val productId = deepLinkProductIdConverter.convert(uri, "id")

        // When the converter returns null, the literal "0" is sent instead, so the factory never
        // receives a null id.
        return createProductReviewIntent.newIntent(context, productId ?: "0")
    }

    lateinit var deepLinkProductIdConverter: DeepLinkProductIdConverter
    lateinit var createProductReviewIntent: StringPairFlagIntentFactory
}
