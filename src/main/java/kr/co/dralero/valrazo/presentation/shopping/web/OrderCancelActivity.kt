/*
 * Web screen for an order cancellation that reads the "query" extra, tracks the screen, and hands
 * the order_code from that query to startWithExtras under "screen_item_id". Its URL listener sends
 * order-detail links to OrderViewActivity and closes itself. It sends order-list links to the
 * intent built by the injected factory and returns false for every other URL. Callers may reorder
 * an existing instance to the front, so onNewIntent repeats the query handling.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.intent.ContextOnlyIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

@AndroidEntryPoint
class OrderCancelActivity : HiltOrderCancelActivity() {

    @Inject
    lateinit var createOrderCatalogIntent: ContextOnlyIntentFactory

    private val screenName = "order_cancel"
    override fun getScreenName(): String {
        return screenName
    }

    private fun handleQueryIntent(intent: Intent) {
        val query = intent.getStringExtra("query")
        trackScreen("/mypage/order_cancel", query)

        // Prefixing "?" lets Uri parse the raw query as a query part: "order_code=77&x=1" yields
        // "77", while a missing extra becomes "?null" and gives null.
        bundleOf(
            "screen_item_id" to Uri.parse("?$query").getQueryParameter("order_code")
        ).also {
            startWithExtras(it)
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
                if (url.contains("mypage/order_view")) {
                    Intent(
                        this@OrderCancelActivity,
                        OrderViewActivity::class.java
                    ).run {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        putExtra("query", Uri.parse(url).query)
                        startActivity(this)
                        // finish() removes the cancel screen so back from the order detail does
                        // not land here again; the list branch keeps it open.
                        finish()
                        return true
                    }
                } else if (url.contains("mypage/order_catalog")) {
                    createOrderCatalogIntent.createIntent(this@OrderCancelActivity).run {
                        flags =
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(this)
                        return true
                    }
                } else {
                    return false
                }
            }

            override fun onUnhandledHostAction(url: String) {}
        });
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleQueryIntent(intent)
    }

    companion object
}
