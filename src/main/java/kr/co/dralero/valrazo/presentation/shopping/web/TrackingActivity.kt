/*
 * Loads the delivery-tracking page for the query in the intent and logs its view keyed by
 * order_code. Because the intent reorders an open instance to the front, onNewIntent repeats the
 * same load and log with the new query, so one instance serves one order after another. The link
 * listener intercepts no link.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * Delivery tracking of an order (/order/delivery_tracking?order_code=...), opened from the order list and detail.
 */
@AndroidEntryPoint
class TrackingActivity : HiltTrackingActivity() {

    companion object {
        /** REORDER_TO_FRONT brings an open instance forward; the new query arrives through onNewIntent. */
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, TrackingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "delivery_tracking"

    private fun handleQueryIntent(intent: Intent) {
        val query = intent.getStringExtra("query")
        trackPage("/order/delivery_tracking", query)
        // For example, "order_code=A1" gives screen_item_id "A1". With a null query, "?null" has
        // no order_code, so the id is null.
        openWithArgs(bundleOf("screen_item_id" to Uri.parse("?$query").getQueryParameter("order_code")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        handleQueryIntent(intent)
        setOverrideUrlLoadingListener(UrlLoadingListener())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is not called, so getIntent() still holds the first query. Only the argument
        // carries the new one.
        handleQueryIntent(intent)
    }

    private inner class UrlLoadingListener : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
        override fun shouldOverrideNonWebUrl(url: String): Boolean = false

        override fun shouldOverridePath(url: String): Boolean {
            // Every path returns false, so the page handles all of its own links.
            return false
        }

        override fun onUnhandledHostAction(url: String) {}
    }
}
