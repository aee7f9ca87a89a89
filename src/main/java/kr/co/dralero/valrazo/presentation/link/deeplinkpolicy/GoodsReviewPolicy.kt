/*
 * Resolves GOODS_REVIEW deep links by converting the "id" query parameter with
 * DeepLinkProductIdConverter and asking the StringIdIntentFactory for an Intent. Both factories
 * are lateinit fields that must be set before resolveIntent is called.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.StringIdIntentFactory
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class GoodsReviewPolicy : DeepLinkPolicy {
    override val host: DeepLinkHost
        get() = DeepLinkHost.GOODS_REVIEW

    /**
     * Declared to return a non-null Intent, unlike some other policies, so this host never reports
     * an unresolved link.
     */
    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent {
        val productId = deepLinkProductIdConverter.convert(uri, "id")

        // The product id goes through as the converter returned it, and the third argument is
        // always null.
        return createReviewWriteIntent.createIntent(context, productId, null)
    }

    lateinit var deepLinkProductIdConverter: DeepLinkProductIdConverter
    lateinit var createReviewWriteIntent: StringIdIntentFactory

}
