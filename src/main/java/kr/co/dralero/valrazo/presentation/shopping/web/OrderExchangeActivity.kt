/*
 * Order-exchange web screen that tracks its query and passes the order_code on as the cancel
 * screen does, and also manages a zip code popup shown by the page. The page signals the popup
 * through host actions: displayZipCodePopup swaps the back button for a close button, and
 * dismissZipCodePopup swaps them back. While the close button is visible, tapping it or pressing
 * back calls the page's closeDaumPostcode function and restores the back button. Order-detail
 * links open OrderViewActivity and close this screen, and order-list links open the injected list
 * intent.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.intent.ContextOnlyIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

@AndroidEntryPoint
class OrderExchangeActivity : HiltOrderExchangeActivity() {

    @Inject
    lateinit var createOrderCatalogIntent: ContextOnlyIntentFactory

    private val screenName = "order_exchange"
    override fun getScreenName(): String {
        return screenName
    }

    private fun handleQueryIntent(intent: Intent) {
        val query = intent.getStringExtra("query")
        trackScreen("/mypage/order_change", query)

        // The "?" prefix makes the raw query parseable as a query part; a missing order_code
        // yields null.
        bundleOf(
            "screen_item_id" to Uri.parse("?$query").getQueryParameter("order_code")
        ).also {
            startWithExtras(it)
        }
    }

    private fun getCloseButton(toolbar: CustomToolbarWrapper): View? {
        return toolbar.findItemView(CustomToolbarWrapper.ToolbarItem.CLOSE)
    }

    private fun showBackButton(toolbar: CustomToolbarWrapper) {
        toolbar.setBackButtonVisibility(View.VISIBLE)
        getCloseButton(toolbar)?.visibility = View.GONE
    }

    private fun hideBackButton(toolbar: CustomToolbarWrapper) {
        // INVISIBLE rather than GONE keeps the back button's space in the toolbar while it is
        // hidden.
        toolbar.setBackButtonVisibility(View.INVISIBLE)
        getCloseButton(toolbar)?.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Without a web view there is no popup to close, so back falls through to the default
        // behavior.
        val webView = getWebView() ?: return super.onBackPressed()

        // While the zip code popup is shown, back closes the popup instead of the screen
        val closeButton = getCloseButton(getToolbarWrapper())
        // Close-button visibility is the only record of whether the popup is open; a null button
        // counts as closed.
        if (closeButton?.visibility == View.VISIBLE) {
            webView.evaluateJavascript("javascript:closeDaumPostcode()", null)
            showBackButton(getToolbarWrapper())
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wrapper = getToolbarWrapper()
        wrapper.configure()
        wrapper.addItem(CustomToolbarWrapper.ToolbarItem.CLOSE) {
            // If the web view is gone, the popup is not closed and the back button is not
            // restored, but the click is still logged.
            getWebView()?.run {
                evaluateJavascript("javascript:closeDaumPostcode()", null)
                showBackButton(wrapper)
            }
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "close_btn",
                )
            )
        }
        // The close button starts hidden; only displayZipCodePopup reveals it.
        getCloseButton(wrapper)?.visibility = View.GONE
        handleQueryIntent(intent)

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                return false
            }

            override fun shouldOverridePath(url: String): Boolean {
                if (url.contains("mypage/order_view")) {
                    Intent(
                        this@OrderExchangeActivity,
                        OrderViewActivity::class.java
                    ).run {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        putExtra("query", Uri.parse(url).query)
                        startActivity(this)
                        // finish() drops this screen so back from the order detail does not return
                        // to the exchange form.
                        finish()
                        return true
                    }
                } else if (url.contains("mypage/order_catalog")) {
                    createOrderCatalogIntent.createIntent(this@OrderExchangeActivity).run {
                        flags =
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(this)
                        return true
                    }
                } else {
                    return false
                }
            }

            override fun onUnhandledHostAction(url: String) {
                if (url.contains("displayZipCodePopup")) {
                    hideBackButton(getToolbarWrapper())
                } else if (url.contains("dismissZipCodePopup")) {
                    showBackButton(getToolbarWrapper())
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleQueryIntent(intent)
    }

    companion object
}
