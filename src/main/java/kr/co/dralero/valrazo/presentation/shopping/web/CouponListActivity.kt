/*
 * Shows the member's coupon history web page, opened once in onCreate with empty arguments. The
 * "query" extra goes only to the page log. Links to coupon/goods are taken out of the web view and
 * open the applicable-goods screen.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/** The member's coupon history (/mypage/coupon_list): used and expired coupons. */
@AndroidEntryPoint
class CouponListActivity : HiltCouponListActivity() {

    companion object {
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, CouponListActivity::class.java).apply {
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "coupon_list"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        // The query reaches only the tracking call; the page itself gets no arguments.
        trackPage("/mypage/coupon_list", intent.getStringExtra("query"))
        openWithArgs(bundleOf())

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            override fun shouldOverridePath(url: String): Boolean {
                if (url.contains("coupon/goods")) {
                    // A missing coupon_id passes null, and that screen then finishes immediately.
                    startActivity(CouponApplicableGoodsActivity.createIntent(this@CouponListActivity, Uri.parse(url).getQueryParameter("coupon_id")))
                    return true
                }
                return false
            }

            // Host actions are ignored.
            override fun onUnhandledHostAction(url: String) {}
        })
    }
}
