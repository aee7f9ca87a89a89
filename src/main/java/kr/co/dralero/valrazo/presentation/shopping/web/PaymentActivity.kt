package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * The payment page (/order/payment) of an order being checked out. A paid order goes on to the
 * order-complete screen; the payment apps' own schemes are opened outside the app.
 */
@AndroidEntryPoint
class PaymentActivity : ShoppingWebBaseActivity() {

    companion object {
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, PaymentActivity::class.java).apply {
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "order_payment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        val query = intent.getStringExtra("query")
        trackPage("/order/payment", query)
        openWithArgs(bundleOf("screen_item_id" to Uri.parse("?$query").getQueryParameter("order_code")))

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                // A payment app's scheme (intent:, ispmobile:...): opened by the system when it can be.
                return runCatching {
                    startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    })
                    true
                }.getOrDefault(false)
            }

            override fun shouldOverridePath(url: String): Boolean {
                if (url.contains("order/complete")) {
                    startActivity(CompleteActivity.createIntent(this@PaymentActivity, Uri.parse(url).query))
                    finish()
                    return true
                }
                return false
            }

            override fun onUnhandledHostAction(url: String) {}
        })
    }
}
