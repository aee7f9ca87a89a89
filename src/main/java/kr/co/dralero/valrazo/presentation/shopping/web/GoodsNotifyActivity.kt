/*
 * Shows the restock-notification web page for a goods, driven by the "query" extra.
 * handleQueryIntent logs the page and opens it, passing goods_index as the screen item id. It runs
 * in onCreate and again in onNewIntent. No link is intercepted.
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
 * Restock notification request of a sold-out goods option (/goods/notify?goods_index=...).
 */
@AndroidEntryPoint
class GoodsNotifyActivity : HiltGoodsNotifyActivity() {

    companion object {
        /** REORDER_TO_FRONT brings an open instance forward; the new query arrives through onNewIntent. */
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, GoodsNotifyActivity::class.java).apply {
                // REORDER_TO_FRONT reuses an open instance instead of stacking a new one.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "goods_restock_notify"

    private fun handleQueryIntent(intent: Intent) {
        val query = intent.getStringExtra("query")
        trackPage("/goods/notify", query)
        // The "?" prefix lets Uri parse the bare query. A null query or one without goods_index
        // gives a null item id.
        openWithArgs(bundleOf("screen_item_id" to Uri.parse("?$query").getQueryParameter("goods_index")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        handleQueryIntent(intent)
        setOverrideUrlLoadingListener(UrlLoadingListener())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reopens the page for the new query without replacing the activity's stored intent.
        handleQueryIntent(intent)
    }

    private inner class UrlLoadingListener : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
        override fun shouldOverrideNonWebUrl(url: String): Boolean = false

        override fun shouldOverridePath(url: String): Boolean {
            // Every link loads in the page.
            return false
        }

        override fun onUnhandledHostAction(url: String) {}
    }
}
