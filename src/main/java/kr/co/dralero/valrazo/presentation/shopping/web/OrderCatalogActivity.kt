/*
 * Order-list web screen that adds a cart item to the toolbar, keeps its badge in step with the
 * view model's cart count, and turns page links into native screens. onCreate starts collecting
 * cartCountFlow into a CartBadgeCollector. Each onResume tracks the screen and asks the view model
 * for a fresh count, so the badge follows changes made elsewhere. The URL listener opens cart,
 * order detail, cancel, return, exchange and tracking screens, forwarding the link's query in the
 * "query" extra. Host actions containing reviewWrite open the review writer.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.intent.CartIntentFactory
import app.intent.ContextOnlyIntentFactory
import app.intent.StringIdIntentFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kr.co.dralero.valrazo.presentation.home.viewmodel.FetchCartCountIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

@AndroidEntryPoint
class OrderCatalogActivity : HiltOrderCatalogActivity() {

    /**
     * Builds an intent for this screen with no extras or flags; callers set any flags on the
     * result.
     */
    class OrderCatalogIntentFactory : ContextOnlyIntentFactory {
        override fun createIntent(context: Context): Intent {
            return Intent(context, OrderCatalogActivity::class.java)
        }
    }

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    @Inject
    lateinit var createCartIntent: CartIntentFactory

    private val screenName = "my_order_list"
    override fun getScreenName(): String {
        return screenName
    }

    private val viewModel by viewModels<HomeActionBarViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wrapper = getToolbarWrapper()
        wrapper.configure()
        // The cart item has to exist before collection starts, because CartBadgeCollector looks it
        // up on every emission and skips silently when it is missing.
        wrapper.addItem(CustomToolbarWrapper.ToolbarItem.CART)
        // lifecycleScope cancels this collection when the activity is destroyed; null counts
        // become an empty string because the collector takes a non-null String.
        lifecycleScope.launch {
            viewModel.cartCountFlow.map { it.orEmpty() }
                .collect(CartBadgeCollector(this@OrderCatalogActivity))
        }

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                return false
            }

            override fun shouldOverridePath(url: String): Boolean {
                // Branches are tested in order with substring matching, so the first fragment
                // found anywhere in the URL wins. Each matched branch starts a screen and returns
                // true.
                when {
                    url.contains("order/cart") -> {
                        startActivity(createCartIntent.createIntent(this@OrderCatalogActivity))
                        return true
                    }
                    url.contains("mypage/order_view") -> {
                        Intent(
                            this@OrderCatalogActivity,
                            OrderViewActivity::class.java
                        ).run {
                            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            // Only the part after "?" is forwarded, e.g.
                            // ".../mypage/order_view?order_code=5" passes "order_code=5"; a URL
                            // without a query passes null.
                            putExtra("query", Uri.parse(url).query)
                            startActivity(this)
                            // The list is not finished, so back from the detail returns here.
                            return true
                        }
                    }
                    url.contains("mypage/order_cancel") -> {
                        Intent(
                            this@OrderCatalogActivity,
                            OrderCancelActivity::class.java
                        ).run {
                            flags =
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            putExtra("query", Uri.parse(url).query)
                            startActivity(this)
                            return true
                        }
                    }
                    url.contains("mypage/order_return") -> {
                        Intent(
                            this@OrderCatalogActivity,
                            OrderReturnActivity::class.java
                        ).run {
                            flags =
                               Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            putExtra("query", Uri.parse(url).query)
                            startActivity(this)
                            return true
                        }
                    }
                    url.contains("mypage/order_change") -> {
                        Intent(
                            this@OrderCatalogActivity,
                            OrderExchangeActivity::class.java
                        ).run {
                            flags =
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            putExtra("query", Uri.parse(url).query)
                            startActivity(this)
                            return true
                        }
                    }
                    url.contains("/order/delivery_tracking") -> {
                        Intent(
                            this@OrderCatalogActivity,
                            TrackingActivity::class.java
                        ).run {
                            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            putExtra("query", Uri.parse(url).query)
                            startActivity(this)
                            return true
                        }
                    }
                    else -> {
                        return false
                    }
                }
            }

            override fun onUnhandledHostAction(url: String) {
                if (url.contains("reviewWrite")) {
                    // productId is null when the URL lacks encryptedProductId and is passed on
                    // unchecked.
                    val productId = Uri.parse(url).getQueryParameter("encryptedProductId")
                    createReviewWriteIntent.createIntent(applicationContext, productId, null).run {
                        // SINGLE_TOP reuses the review screen if it is already on top instead of
                        // stacking another copy.
                        flags =
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(this)
                    }
                }
            }
        });
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first display, so each return to the list is tracked
        // again and the cart count is refetched.
        trackScreen("/mypage/order_catalog", null)
        viewModel.processIntent(FetchCartCountIntent)
    }
}
