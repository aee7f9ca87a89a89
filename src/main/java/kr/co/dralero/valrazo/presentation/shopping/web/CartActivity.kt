package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.intent.CartIntentFactory
import app.intent.ContextOnlyIntentFactoryO
import app.intent.StringIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import intents.CreateCartIntent
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * The member's cart (web page /order/cart). The page's order button leads to the checkout screen,
 * a goods link to the goods' detail screen.
 */
@AndroidEntryPoint
class CartActivity : HiltCartActivity() {

    /** Opens the cart; an open cart is brought to the front and shows the page again. */
    class CartIntentFactoryImpl : CartIntentFactory, ContextOnlyIntentFactoryO, CreateCartIntent {
        override fun createIntent(context: Context): Intent {
            return Intent(context, CartActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
        }
    }

    /** Opens the detail screen of a goods by its goods number. */
    @Inject
    lateinit var stringIntentFactory: StringIntentFactory

    override fun getScreenName(): String = "cart"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        openCart()

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            override fun shouldOverridePath(url: String): Boolean {
                return when {
                    // The order button: the checkout screen gets the page's query (cartIndexList=...).
                    url.contains("order/settle") -> {
                        startActivity(SettleActivity.createIntent(this@CartActivity, Uri.parse(url).query.orEmpty()))
                        true
                    }
                    url.contains("goods/view") -> {
                        val goodsNo = Uri.parse(url).getQueryParameter("no") ?: return false
                        startActivity(stringIntentFactory.createIntent(this@CartActivity, goodsNo))
                        true
                    }
                    else -> false
                }
            }

            override fun onUnhandledHostAction(url: String) {}
        })
    }

    private fun openCart() {
        trackPage("/order/cart", null)
        openWithArgs(bundleOf())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openCart()
    }
}
