package kr.co.dralero.valrazo.presentation.home.viewmodel

import android.content.Context
import app.api.ApiService
import app.intent.CartIntentFactory
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The cart button of the top bars: the number of goods in the member's cart as its badge shows it
 * (null for none or when it can't be read, "99+" above 99), and the way to the cart.
 */
class CartViewModel(
    private val apiService: ApiService,
    private val createCartIntent: CartIntentFactory,
) : BaseViewModel() {

    private val cartCount = MutableStateFlow<String?>(null)
    val cartCountFlow: StateFlow<String?> = cartCount

    init {
        refreshCartCount()
    }

    /** Reads the count again (commerce/users/me/cart-count). */
    fun refreshCartCount() {
        compositeDisposable.add(
            apiService.getCartCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartCount.value = formatCartBadge(it.count) }, { cartCount.value = null })
        )
    }

    fun openCart(context: Context) {
        context.startActivity(createCartIntent.createIntent(context))
    }

    private fun formatCartBadge(count: Int): String? = when {
        count <= 0 -> null
        count > 99 -> "99+"
        else -> count.toString()
    }
}
