/*
 * Hosts the order return web page and links it to native navigation and the toolbar. Each launch
 * or new intent sends its "query" extra through handleQuery, which logs the page and opens the
 * screen with the order_code parameter as the screen item id. The page reports its zip-code popup
 * through host actions, and showCloseButton and hideCloseButton swap the toolbar's back and close
 * buttons to match. onBackPressed and the close button both read that visibility to choose between
 * closing the popup through JavaScript and leaving the screen. Links to the order view or the
 * order catalog open native activities instead of loading in the web view.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.intent.ContextOnlyIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

class OrderReturnActivity : HiltOrderReturnActivity() {

    companion object {
    }

    @Inject
    lateinit var createOrderCatalogIntent: ContextOnlyIntentFactory

    private var screenName: String = "order_return"

    override fun getScreenName(): String {
        return screenName
    }

    override fun onBackPressed() {
        // The value is copied into a local so the null check smart-casts. With no web view there
        // is no popup to close, so the default back handling runs.
        val webView = webView
        if (webView == null) {
            super.onBackPressed()
            return
        }
        // While the postcode search overlay is open, back closes it instead of the screen
        val findViewById = findCloseButton(toolbarWrapper)
        // The close button's visibility is the only record here of whether the popup is open. The
        // null-safe check treats a missing button as a closed popup.
        if (findViewById?.visibility == View.VISIBLE) {
            webView.evaluateJavascript("javascript:closeDaumPostcode()", null)
            hideCloseButton(toolbarWrapper)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper.setupToolbar()
        // The close button is shown only while the popup is open, so a tap closes the popup in the
        // page and brings back the back button instead of finishing. The tap is logged even when
        // there is no web view.
        toolbarWrapper.setButtonClickListener(CustomToolbarWrapper.ToolbarButton.CLOSE) {
            webView?.let { webView ->
                webView.evaluateJavascript("javascript:closeDaumPostcode()", null)
                hideCloseButton(toolbarWrapper)
            }
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "close_btn")
            )
        }
        // The button starts hidden to match a closed popup. If it were visible, the first back
        // press would call into the page instead of leaving.
        findCloseButton(toolbarWrapper)?.visibility = View.GONE

        handleQuery(intent)

        setUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                return false
            }

            override fun onUnhandledHostAction(url: String) {
                when {
                    // Both checks match by substring, so any action URL containing these words
                    // toggles the buttons. Other actions are ignored.
                    url.contains("displayZipCodePopup") -> {
                        showCloseButton(toolbarWrapper)
                    }
                    url.contains("dismissZipCodePopup") -> {
                        hideCloseButton(toolbarWrapper)
                    }
                }
            }

            override fun shouldOverridePath(url: String): Boolean {
                when {
                    url.contains("mypage/order_view") -> {
                        val intent =
                            Intent(this@OrderReturnActivity, OrderViewActivity::class.java)
                        // REORDER_TO_FRONT brings an existing order view forward instead of
                        // stacking a new one. Because this screen finishes, back from the order
                        // view does not return to the return form.
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        // The link's query string becomes the "query" extra that OrderViewActivity
                        // reads for its order_code.
                        intent.putExtra("query", Uri.parse(url).query)
                        startActivity(intent)
                        finish()
                        return true
                    }
                    url.contains("mypage/order_catalog") -> {
                        val intent = createOrderCatalogIntent.createIntent(this@OrderReturnActivity)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        startActivity(intent)
                        // Unlike the order view case, this screen stays in the back stack
                        // underneath the catalog.
                        return true
                    }
                }
                // Returning false leaves any other path to the web view.
                return false
            }
        })
    }

    /**
     * An instance brought forward by REORDER_TO_FRONT gets the new query here, and handleQuery
     * runs again for it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleQuery(intent)
    }

    private fun handleQuery(intent: Intent) {
        val query = intent.getStringExtra("query")

        trackPage("/mypage/order_return", query)
        // The "?" prefix lets Uri parse a bare query string. For example, "order_code=A1&step=2"
        // becomes "?order_code=A1&step=2", which yields "A1". A missing extra becomes "?null",
        // which has no order_code, so the id is null.
        val args = bundleOf(
            "screen_item_id" to Uri
                .parse("?$query")
                .getQueryParameter("order_code")
        )
        openWithArgs(args)
    }

    private fun hideCloseButton(closeImageButton: CustomToolbarWrapper) {
        closeImageButton.setBackButtonVisibility(View.VISIBLE)
        findCloseButton(closeImageButton)?.visibility = View.GONE
    }

    private fun showCloseButton(closeImageButton: CustomToolbarWrapper) {
        // INVISIBLE keeps the back button's layout space while the close button is showing.
        closeImageButton.setBackButtonVisibility(View.INVISIBLE)
        findCloseButton(closeImageButton)?.visibility = View.VISIBLE
    }

    /**
     * Returns null when the toolbar has no close button. Callers use null-safe access, so show and
     * hide then do nothing, and back always leaves the screen.
     */
    private fun findCloseButton(closeImageButton: CustomToolbarWrapper): View? {
        return closeImageButton.findButtonView(CustomToolbarWrapper.ToolbarButton.CLOSE)
    }
}
