/*
 * Shows one order's web page with a cart badge in the toolbar and sends the page's order action
 * links to native screens. onCreate records the order_code from the "query" extra as the screen
 * item and starts collecting the view model's cart count into the badge. Each onResume logs the
 * page view and asks the view model to fetch the count again, so the badge updates after the user
 * returns from other screens. Cancel, return, exchange, delivery tracking and inquiry edit paths
 * each open their own activity with the link's query string. A reviewWrite host action opens
 * review writing for the product id in the link.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.intent.StringIdIntentFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.home.viewmodel.FetchCartCountIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView
import kr.co.dralero.valrazo.presentation.view.toolbar.CartBadgeView

class OrderViewActivity : HiltOrderViewActivity() {

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    private var screenName: String = "my_order"
    /**
     * Only its cart count is used here. viewModels() scopes it to this activity, so it survives
     * configuration changes.
     */
    private val orderViewModel: HomeActionBarViewModel by viewModels()

    companion object {
    }

    private fun trackScreenItem(orderCode: String?) {
        openWithArgs(bundleOf("screen_item_id" to orderCode))
    }

    private fun getQueryFrom(intent: Intent): String? = intent.getStringExtra("query")

    /**
     * Uses the same "?" prefix parse as the other screens: "order_code=A1&x=2" yields "A1", and a
     * missing extra yields null.
     */
    fun getOrderCode(intent: Intent): String? =
        Uri.parse("?${getQueryFrom(intent)}").getQueryParameter("order_code")

    private fun updateCartBadge(count: String) {
        // If the cart button is not a CartBadgeView, the safe cast skips the update.
        val view = toolbarWrapper.findButtonView(CustomToolbarWrapper.ToolbarButton.CART)
        (view as? CartBadgeView)?.setNotificationText(count)
    }

    override fun getScreenName(): String {
        return screenName
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper.setupToolbar()
        toolbarWrapper.showButton(CustomToolbarWrapper.ToolbarButton.CART)

        trackScreenItem(getOrderCode(intent))

        // The collection lasts as long as lifecycleScope, until the activity is destroyed, and it
        // keeps running while the activity is stopped. A null count is shown as empty text.
        lifecycleScope.launch {
            orderViewModel.cartCountFlow.collect { count ->
                updateCartBadge(count.orEmpty())
            }
        }

        setUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                return false
            }

            override fun onUnhandledHostAction(url: String) {
                when {
                    // The id is null when the link has no encryptedProductId. It is passed to the
                    // factory as is.
                    url.contains("reviewWrite") -> {
                        val uri = Uri.parse(url)
                        val id = uri.getQueryParameter("encryptedProductId")
                        val intent = createReviewWriteIntent.createIntent(applicationContext, id, null)
                        // SINGLE_TOP reuses a review screen that is already on top instead of
                        // stacking another.
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    }
                }
            }

            override fun shouldOverridePath(url: String): Boolean {
                when {
                    // The checks run in order and the first substring match wins. Unlike
                    // OrderReturnActivity, this screen stays underneath each opened activity, so
                    // back returns to the order.
                    url.contains("mypage/order_cancel") -> {
                        val query = Uri.parse(url).query
                        val intent = Intent(this@OrderViewActivity, OrderCancelActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("query", query)
                        startActivity(intent)
                        return true
                    }
                    url.contains("mypage/order_return") -> {
                        val query = Uri.parse(url).query
                        val intent = Intent(this@OrderViewActivity, OrderReturnActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("query", query)
                        startActivity(intent)
                        return true
                    }
                    url.contains("mypage/order_change") -> {
                        val query = Uri.parse(url).query
                        val intent = Intent(this@OrderViewActivity, OrderExchangeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("query", query)
                        startActivity(intent)
                        return true
                    }
                    // This check and the "/ask/edit" check below include a leading slash, unlike
                    // the "mypage/" checks above.
                    url.contains("/order/delivery_tracking") -> {
                        val intent = Intent(this@OrderViewActivity, TrackingActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("query", Uri.parse(url).query)
                        startActivity(intent)
                        return true
                    }
                    url.contains("/ask/edit") -> {
                        val intent = Intent(this@OrderViewActivity, AskEditActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("query", Uri.parse(url).query)
                        startActivity(intent)
                        return true
                    }
                }
                // Any other path is left for the web view to load.
                return false
            }
        })
    }

    /**
     * Runs on first display and on every return, so each visit logs a page view and refetches the
     * cart count for the badge.
     */
    override fun onResume() {
        super.onResume()
        trackPage("/mypage/order_view", getQueryFrom(intent))

        orderViewModel.processIntent(FetchCartCountIntent)
    }
}
