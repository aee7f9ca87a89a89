/*
 * Opens the web page of the goods a coupon applies to, keyed by the "coupon_id" extra. The nested
 * factory and the companion build the same intent. onCreate closes the screen at once when the id
 * is null or empty; otherwise it logs the page and opens it. No link is intercepted.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import navigation.CreateCouponApplicableGoodsIntent
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * The goods a coupon applies to (/coupon/goods?coupon_id=...). A coupon without an id shows
 * nothing: the screen closes at once.
 */
@AndroidEntryPoint
class CouponApplicableGoodsActivity : HiltCouponApplicableGoodsActivity() {

    /**
     * Delegates to the companion, so both entry points build the same intent.
     */
    class CouponApplicableGoodsIntentFactory : CreateCouponApplicableGoodsIntent {
        override fun createIntent(context: Context, couponId: String): Intent =
            CouponApplicableGoodsActivity.createIntent(context, couponId)
    }

    companion object {
        fun createIntent(context: Context, couponId: String?): Intent {
            return Intent(context, CouponApplicableGoodsActivity::class.java).apply {
                putExtra("coupon_id", couponId)
            }
        }
    }

    override fun getScreenName(): String = "webview_coupon_can_use"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val couponId = intent.getStringExtra("coupon_id")
        // Both null and "" count as missing. The return after finish skips the toolbar, page log
        // and page load.
        if (couponId.isNullOrEmpty()) {
            finish()
            return
        }
        getToolbarWrapper().configure()
        // Uri.encode keeps the id a single parameter in the logged query, for example "a&b"
        // becomes "a%26b".
        trackPage("/coupon/goods", "coupon_id=" + Uri.encode(couponId))
        openWithArgs(bundleOf("screen_item_id" to couponId))

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            // Every link loads in the page.
            override fun shouldOverridePath(url: String): Boolean = false

            override fun onUnhandledHostAction(url: String) {}
        })
    }
}
