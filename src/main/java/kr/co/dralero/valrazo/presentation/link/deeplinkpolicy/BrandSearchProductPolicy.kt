/*
 * Builds a brand search product intent from a deep link. It reads the brand id and brand name from
 * the query and hands both to the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.IdStringOnlyIntentFactory
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

/**
 * 브랜드 검색 상품
 */
class BrandSearchProductPolicy : DeepLinkPolicy {

    lateinit var createBrandSearchProductIntent: IdStringOnlyIntentFactory

    override val host = DeepLinkHost.BRAND_SEARCH_PRODUCT

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // -1 is passed as the default for brand_id.
        val brandId = uri.getIntQueryParameter("brand_id", -1)
        // A missing brand_name becomes an empty string, so the factory never receives null.
        val brandName = uri.getQueryParameter("brand_name") ?: ""

        return createBrandSearchProductIntent.createIntent(context, brandId, brandName)
    }
}
