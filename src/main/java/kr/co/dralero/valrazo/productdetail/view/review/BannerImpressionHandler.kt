/*
 * Logs a UI impression for a random banner ad when invoked with a view, and reports the banner's
 * tracking id through the fragment's logging method.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import android.view.View
import android.widget.ImageView
import banner.RandomBannerAd
import kotlin.jvm.functions.Function1
import kr.co.dralero.valrazo.presentation.log.LogEvent

internal class BannerImpressionHandler(
    private val banner: ImageView,
    private val fragment: ProductDetailTabReviewIngredientFragment,
    private val bannerData: RandomBannerAd,
) :
    Function1<View, Unit> {
    /**
     * Logs a banner impression only while the banner is visible.
     */
    private fun logBannerImpression(view: View) {
        if (banner.visibility == View.VISIBLE) {
            // Every call that qualifies logs again, because the handler keeps no record of earlier
            // impressions.
            fragment.logBannerEvent(
                LogEvent.LogEventType.UI_IMPRESSION,
                bannerData.trackingId,
            )
        }
    }

    override fun invoke(p1: View) {
        logBannerImpression(p1)
    }
}
