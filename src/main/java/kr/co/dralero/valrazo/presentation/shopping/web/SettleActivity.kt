/*
 * Opens the checkout page with the query from the intent and logs the screen view keyed by its
 * cart line list. It then watches the page's navigation: a payment link starts the payment screen
 * on top of checkout, and an order-complete link replaces checkout with the complete screen. The
 * nested factory and the companion build the same intent, which carries the raw query under
 * "query".
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.intent.StringIntentFactory2
import dagger.hilt.android.AndroidEntryPoint
import intents.CreateSettleIntent
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * Checkout (web page /order/settle) of the cart lines in the query, e.g. "cartIndexList=3,4".
 * Paying opens the payment screen; a finished order opens the order-complete screen.
 */
@AndroidEntryPoint
class SettleActivity : HiltSettleActivity() {

    class SettleIntentFactory : CreateSettleIntent, StringIntentFactory2 {
        override fun createIntent(context: Context, query: String): Intent = SettleActivity.createIntent(context, query)

        /**
         * The luckyTabType argument is passed on unchanged as the checkout query.
         */
        override fun newIntent(context: Context, luckyTabType: String): Intent = SettleActivity.createIntent(context, luckyTabType)
    }

    companion object {
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, SettleActivity::class.java).apply {
                // A null query is allowed: the page then loads without a query string and
                // screen_item_id is null.
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "order_settle"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        val query = intent.getStringExtra("query")
        trackPage("/order/settle", query)
        // The '?' prefix makes Uri read the whole extra as a query string, e.g.
        // "cartIndexList=3,4" gives screen_item_id "3,4". A null query becomes "?null", which has
        // no cartIndexList, so the id is null.
        openWithArgs(bundleOf("screen_item_id" to Uri.parse("?$query").getQueryParameter("cartIndexList")))

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            override fun shouldOverridePath(url: String): Boolean {
                return when {
                    url.contains("order/payment") -> {
                        // Checkout stays below payment, so backing out of payment returns here.
                        // Payment gets only the link's query part, e.g. ".../order/payment?x=1"
                        // passes "x=1".
                        startActivity(PaymentActivity.createIntent(this@SettleActivity, Uri.parse(url).query))
                        true
                    }
                    // The order is placed: checkout is left for the order-complete screen.
                    url.contains("order/complete") -> {
                        startActivity(CompleteActivity.createIntent(this@SettleActivity, Uri.parse(url).query))
                        finish()
                        true
                    }
                    else -> false
                }
            }

            override fun onUnhandledHostAction(url: String) {}
        })
    }
}
