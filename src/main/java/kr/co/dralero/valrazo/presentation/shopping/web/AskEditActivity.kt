package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * Writes or edits a question about a goods or an order (/ask/edit?...). A saved question goes back to the list.
 */
@AndroidEntryPoint
class AskEditActivity : HiltAskEditActivity() {

    companion object {
        /** REORDER_TO_FRONT brings an open instance forward; the new query arrives through onNewIntent. */
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, AskEditActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("query", query)
            }
        }
    }

    override fun getScreenName(): String = "goods_qna_edit"

    private fun handleQueryIntent(intent: Intent) {
        val query = intent.getStringExtra("query")
        trackPage("/ask/edit", query)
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
            // A saved question: back to the list, which shows it.
            if (url.contains("/ask/list")) {
                startActivity(AskListActivity.createIntent(this@AskEditActivity, Uri.parse(url).query))
                finish()
                return true
            }
            return false
        }

        override fun onUnhandledHostAction(url: String) {}
    }
}
