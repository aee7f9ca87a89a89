/*
 * Shows a web screen with a configured toolbar and a URL listener that intercepts nothing. The
 * caller's query string travels in the "query" extra. It is sent to screen tracking under
 * "/goods/view/return-guide" on creation, and again whenever a reordered instance receives a new
 * intent.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

@AndroidEntryPoint
class GoodsReturnGuideActivity : HiltGoodsReturnGuideActivity() {

    private val pageName = "order_policy"
    override fun getScreenName(): String {
        return pageName
    }

    /**
     * The intent is nullable here, and a null intent skips tracking entirely.
     */
    private fun handleQueryIntent(intent: Intent?) {
        intent?.apply {
            trackScreen("/goods/view/return-guide", getStringExtra("query"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getToolbarWrapper().configure()
        handleQueryIntent(intent)

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                return false
            }

            override fun shouldOverridePath(url: String): Boolean {
                return false
            }

            override fun onUnhandledHostAction(url: String) {}
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleQueryIntent(intent)
    }

    companion object {
        fun createIntent(context: Context, query: String): Intent {
            return Intent(context, GoodsReturnGuideActivity::class.java).apply {
                // REORDER_TO_FRONT reuses a running instance, which then gets onNewIntent instead
                // of onCreate, so the new query is tracked there.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("query", query)
            }
        }
    }
}
