package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.intent.StringIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import intent.WishListIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

/**
 * The member's wish list (/mypage/wish_list): the goods the member wished for. The page adds and
 * removes wishes itself; a goods link opens the goods' detail screen, the cart link the cart.
 */
@AndroidEntryPoint
class WishListActivity : HiltWishListActivity() {

    class WishListIntentFactoryImpl : WishListIntentFactory {
        override fun createIntent(context: Context): Intent = Intent(context, WishListActivity::class.java)
    }

    /** Opens the detail screen of a goods by its goods number. */
    @Inject
    lateinit var stringIntentFactory: StringIntentFactory

    override fun getScreenName(): String = "wishlist_view"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarWrapper().configure()
        trackPage("/mypage/wish_list", null)
        openWithArgs(bundleOf())

        setOverrideUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean = false

            override fun shouldOverridePath(url: String): Boolean {
                return when {
                    url.contains("order/cart") -> {
                        startActivity(CartActivity.CartIntentFactoryImpl().createIntent(this@WishListActivity))
                        true
                    }
                    url.contains("goods/view") -> {
                        val goodsNo = Uri.parse(url).getQueryParameter("no") ?: return false
                        startActivity(stringIntentFactory.createIntent(this@WishListActivity, goodsNo))
                        true
                    }
                    else -> false
                }
            }

            override fun onUnhandledHostAction(url: String) {}
        })
    }
}
