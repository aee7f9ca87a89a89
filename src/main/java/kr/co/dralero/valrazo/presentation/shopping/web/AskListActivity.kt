/*
 * Shows a goods' Q&A web page, with the page query carried in the "query" extra. handleQueryIntent
 * logs the page and opens it, passing goods_index as the screen item id. It runs in onCreate and
 * again in onNewIntent when a REORDER_TO_FRONT intent reaches an open instance. Links to /ask/edit
 * are taken out of the web view and open the edit screen with the link's query.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.intent.IdIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * Questions and answers of one goods (/goods/ask/list?goods_index=...). Writing or editing a question opens the question edit screen.
 */
@AndroidEntryPoint
class AskListActivity : HiltAskListActivity() {

    /** The Q&A of the goods with this goods index (deep link goods_qna_response?id=). */
    class AskListIntentFactory : IdIntentFactory {
        /**
         * Wraps the id as a query, so id 123 becomes "goods_index=123".
         */
        override fun createIntent(context: Context, id: Int): Intent = AskListActivity.createIntent(context, "goods_index=$id")
    }

    companion object {
        /** REORDER_TO_FRONT brings an open instance forward; the new query arrives through onNewIntent. */
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, AskListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "goods_qna"

    private fun handleQueryIntent(intent: Intent) {
        val query = intent.getStringExtra("query")
        trackPage("/goods/ask/list", query)
        // The "?" prefix lets Uri parse a bare query string. A query without goods_index, or a
        // null query, gives a null item id.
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
        handleQueryIntent(intent)
    }

    private inner class UrlLoadingListener : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
        override fun shouldOverrideNonWebUrl(url: String): Boolean = false

        override fun shouldOverridePath(url: String): Boolean {
            if (url.contains("/ask/edit")) {
                // This screen is not finished, so the list stays underneath the edit screen.
                startActivity(AskEditActivity.createIntent(this@AskListActivity, Uri.parse(url).query))
                return true
            }
            return false
        }

        /**
         * Host actions are ignored here.
         */
        override fun onUnhandledHostAction(url: String) {}
    }
}
