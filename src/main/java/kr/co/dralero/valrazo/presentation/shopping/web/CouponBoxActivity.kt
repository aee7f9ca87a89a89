/*
 * Shows the member's coupon box web page, with an optional main tab from the "mainTab" extra.
 * openCouponBox logs the page and opens it, and both onCreate and onNewIntent call it. Three kinds
 * of link are intercepted: applicable goods, coupon history and goods detail. Each opens its own
 * screen while the box stays open underneath.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.intent.CouponBoxIntentFactory
import app.intent.SingleStringIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * The member's coupon box (/mypage/coupon[?main_tab=...]): owned coupons and coupons to download.
 * A coupon's "applicable goods" link opens their list; the coupon history link the coupon list.
 */
@AndroidEntryPoint
class CouponBoxActivity : HiltCouponBoxActivity() {

    /**
     * REORDER_TO_FRONT reuses an open box, and the new mainTab arrives through onNewIntent.
     */
    class CouponBoxIntentFactoryImpl : CouponBoxIntentFactory {
        override fun newIntent(context: Context, mainTab: String?): Intent {
            return Intent(context, CouponBoxActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("mainTab", mainTab)
            }
        }
    }

    /** Opens the detail screen of a goods by its goods number. */
    @Inject
    lateinit var singleStringIntentFactory: SingleStringIntentFactory

    override fun getScreenName(): String = "my_coupon_list_view"

    private fun openCouponBox(intent: Intent) {
        val mainTab = intent.getStringExtra("mainTab")
        // A null tab logs the page with no query; a tab "x" logs "main_tab=x".
        trackPage("/mypage/coupon", mainTab?.let { "main_tab=$it" })
        openWithArgs(bundleOf("tab" to mainTab))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        openCouponBox(intent)

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            override fun shouldOverridePath(url: String): Boolean {
                // Parsed once and shared by all the branches below.
                val uri = Uri.parse(url)
                return when {
                    // The branches are checked in order and the first match wins. A link without
                    // coupon_id passes null, and the goods screen then closes at once.
                    url.contains("coupon/goods") -> {
                        startActivity(CouponApplicableGoodsActivity.createIntent(this@CouponBoxActivity, uri.getQueryParameter("coupon_id")))
                        true
                    }
                    url.contains("mypage/coupon_list") -> {
                        // The link's whole query is passed on and may be null.
                        startActivity(CouponListActivity.createIntent(this@CouponBoxActivity, uri.query))
                        true
                    }
                    url.contains("goods/view") -> {
                        // A goods link without "no" is not intercepted, so it loads in the page.
                        val goodsNo = uri.getQueryParameter("no") ?: return false
                        startActivity(singleStringIntentFactory.newIntent(this@CouponBoxActivity, goodsNo))
                        true
                    }
                    else -> false
                }
            }

            override fun onUnhandledHostAction(url: String) {}
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps later getIntent reads in step with the newly shown
        // tab.
        setIntent(intent)
        openCouponBox(intent)
    }
}
