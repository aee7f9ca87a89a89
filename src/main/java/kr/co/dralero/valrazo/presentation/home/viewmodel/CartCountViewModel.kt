package kr.co.dralero.valrazo.presentation.home.viewmodel

import ih.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingWebserviceUseCase

/** Asks for the cart count again (e.g. when a web screen comes back to the front). */
object RefreshCartCount

/** The screen came back to the front. */
object ResumeEvent

/**
 * The number of goods in the member's cart, as the toolbar badge shows it: "" for none, "99+" above
 * 99. A failed request counts as none.
 */
class CartCountViewModel(
    private val shoppingWebserviceUseCase: ShoppingWebserviceUseCase,
) : BaseViewModel() {

    private val cartCount = MutableStateFlow("")
    @get:JvmName("cartCountStateFlow")
    val cartCountFlow: StateFlow<String> = cartCount

    fun getCartCountFlow(): StateFlow<String> = cartCountFlow

    /** Loads the count for [intent] ([RefreshCartCount]). */
    fun isLoadingFlow(intent: RefreshCartCount) {
        loadCartCount()
    }

    fun onScreenResumed(event: ResumeEvent) {
        loadCartCount()
    }

    private fun loadCartCount() {
        compositeDisposable.add(
            shoppingWebserviceUseCase.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ count -> cartCount.value = formatCartBadge(count as? Int) }, { cartCount.value = "" })
        )
    }

    private fun formatCartBadge(count: Int?): String {
        val value = count ?: 0
        return when {
            value <= 0 -> ""
            value > 99 -> "99+"
            else -> value.toString()
        }
    }
}
