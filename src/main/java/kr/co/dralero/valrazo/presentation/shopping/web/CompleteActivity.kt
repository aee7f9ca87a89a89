/*
 * Shows the order-complete page for the order_code read from the "query" extra; this happens once,
 * in onCreate. Two kinds of link are intercepted: the order detail and the order list. Each opens
 * its own screen and finishes this one. Any other link stays in the web view.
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
 * Order complete (/order/complete?order_code=...). The page logs the purchase itself (valrazo-log link);
 * its links lead to the order's detail or the order list.
 */
@AndroidEntryPoint
class CompleteActivity : HiltCompleteActivity() {

    companion object {
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, CompleteActivity::class.java).apply {
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "order_complete"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        val query = intent.getStringExtra("query")
        // The "?" prefix lets Uri parse the bare query. A missing order_code gives a null item id.
        val orderCode = Uri.parse("?$query").getQueryParameter("order_code")
        trackPage("/order/complete", query)
        openWithArgs(bundleOf("screen_item_id" to orderCode))

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            override fun shouldOverridePath(url: String): Boolean {
                return when {
                    url.contains("mypage/order_view") -> {
                        // REORDER_TO_FRONT brings an open order-detail screen forward and hands it
                        // the link's query.
                        startActivity(Intent(this@CompleteActivity, OrderViewActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            putExtra("query", Uri.parse(url).query)
                        })
                        // Finishing here keeps the complete page off the back stack, so Back does
                        // not return to it.
                        finish()
                        true
                    }
                    url.contains("mypage/order_catalog") -> {
                        // The catalog factory is built directly rather than injected.
                        startActivity(OrderCatalogActivity.OrderCatalogIntentFactory().createIntent(this@CompleteActivity))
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
