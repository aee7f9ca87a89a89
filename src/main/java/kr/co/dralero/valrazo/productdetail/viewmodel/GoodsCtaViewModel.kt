/*
 * Holds the buy/cart bar's state: the chosen amount, a wish index override, one-shot UI events,
 * two bottom sheet states and the add-cart sheet's Compose state. Click handlers post a UiEvent
 * wrapped in Resource. The screen observes it and calls back into addToCart, forceAddToCart or
 * addToCartForPurchase, all of which go through requestCart. A successful add marks the sheet
 * successful and, once product is set, loads its recommendations into addCartUiState. Wish calls
 * need a signed-in user id, and their result replaces the wish index.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.dto.AddCartDto
import base.BaseViewModel
import base.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository
import kr.co.dralero.valrazo.domain.shopping.usecase.AddCartUseCase
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationGoods
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kotlinx.coroutines.flow.first
import network.parse
import productmodel.ProductDetailState
import productmodel.ProductInfo
import user.UserRepository

/**
 * The buy/cart bar of the product screen: the amount chosen in the purchase sheet, the goods' wish, the cart requests
 * (users/{id}/cart-items) and the sheet shown after adding to the cart.
 */
class GoodsCtaViewModel(
    private val addCartUseCase: AddCartUseCase,
    private val commerceRepository: CommerceRepository,
    private val userRepository: UserRepository,
    private val apiService: ApiService,
) : BaseViewModel() {

    /**
     * The class is abstract rather than sealed, so a `when` over these events needs an else
     * branch.
     */
    abstract class UiEvent {
        data class AddToCart(val goods: ProductDetailState, val product: ProductInfo) : UiEvent()
        data class DirectPurchase(val goods: ProductDetailState) : UiEvent()
        data class ToggleWish(val goods: ProductDetailState, val product: ProductInfo, val wishIndex: Int) : UiEvent()
        data class Minus(val goods: ProductDetailState, val amount: Int) : UiEvent()
        data class Plus(val goods: ProductDetailState, val amount: Int) : UiEvent()
        object Refresh : UiEvent()
    }

    /**
     * Starts at 1, the lowest amount isBuyableAmount accepts.
     */
    val amountLiveData = MutableLiveData(1)
    /** Unset until the first toggle: the goods' own wish index (from the detail) stands until then. */
    private val wishIndexData = MutableLiveData<Int>()
    val wishIndexLiveData: LiveData<Int> = wishIndexData
    /**
     * LiveData notifies on every set, so posting an event equal to the last one still reaches the
     * observer.
     */
    private val uiEventData = MutableLiveData<Resource<UiEvent>>()
    val uiEvent: LiveData<Resource<UiEvent>> = uiEventData

    val purchaseBottomSheetState = BottomSheetState()
    val addCartBottomSheetState = BottomSheetState()
    /**
     * Only requestCart and fetchAddCartRecommendations change this, and reset leaves it as it is.
     */
    var addCartUiState by mutableStateOf(AddCartUiState())
        private set

    /** The product shown; set when its detail arrives (the wish needs it before any cart tap). */
    var product: ProductInfo? = null

    /**
     * A wish index of 0 counts as unset in onWishClick, so after a reset the goods' own wishIndex
     * applies again.
     */
    fun reset() {
        amountLiveData.value = 1
        wishIndexData.value = 0
        purchaseBottomSheetState.hide()
        addCartBottomSheetState.hide()
    }

    /**
     * `also` sets product before the event is posted, so an observer handling the event already
     * sees it.
     */
    fun onPurchaseClick(goods: ProductDetailState, product: ProductInfo) = send(UiEvent.DirectPurchase(goods).also { this.product = product })

    fun onAddCartClick(goods: ProductDetailState, product: ProductInfo) = send(UiEvent.AddToCart(goods, product).also { this.product = product })

    fun onWishClick(goods: ProductDetailState) {
        // Does nothing until product is set. Example: with a stored index of 0 or null and
        // goods.wishIndex 57, the event carries 57; if both are missing it carries 0; a stored 12
        // wins over the goods' value.
        product?.let { send(UiEvent.ToggleWish(goods, it, wishIndexData.value?.takeIf { i -> i != 0 } ?: goods.wishIndex ?: 0)) }
    }

    fun onClickPlus(goods: ProductDetailState, amount: Int) = send(UiEvent.Plus(goods, amount))

    fun onClickMinus(goods: ProductDetailState, amount: Int) = send(UiEvent.Minus(goods, amount))

    private fun send(event: UiEvent) {
        uiEventData.value = Resource(event)
    }

    /** From 1 to the smaller of the per-order cap and the stock. */
    fun isBuyableAmount(goods: ProductDetailState, amount: Int) = amount in 1..minOf(goods.maxBuyableCount, goods.stock)

    /**
     * Not forced: an AlreadyInCart error calls onDuplicate with the same goods and amount, so the
     * caller can confirm and then use forceAddToCart.
     */
    fun addToCart(
        goods: ProductDetailState, amount: Int, onSuccess: (AddCartDto) -> Unit,
        onDuplicate: (ProductDetailState, Int) -> Unit, onError: (String) -> Unit,
    ) = requestCart(goods, amount, false, onSuccess, onError) { onDuplicate(goods, amount) }

    /**
     * Forced, with no duplicate handler, so an AlreadyInCart error goes to onError.
     */
    fun forceAddToCart(goods: ProductDetailState, amount: Int, onSuccess: (AddCartDto) -> Unit, onError: (String) -> Unit) =
        requestCart(goods, amount, true, onSuccess, onError, null)

    /** Buying now puts the goods in the cart first; the checkout page takes the new cart lines. */
    fun addToCartForPurchase(goods: ProductDetailState, amount: Int, onSuccess: (AddCartDto) -> Unit, onError: (String) -> Unit) =
        forceAddToCart(goods, amount, onSuccess, onError)

    private fun requestCart(
        goods: ProductDetailState, amount: Int, force: Boolean, onSuccess: (AddCartDto) -> Unit,
        onError: (String) -> Unit, onDuplicate: (() -> Unit)?,
    ) {
        // Results are handled on the main thread; the subscription joins compositeDisposable, so
        // clearing that drops a pending callback.
        addCartUseCase.addCart(goods.id, goods.optionId, amount, false, force)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val dto = result.getOrNull() as? AddCartDto
                // Branches in order: an AddCartDto value, then a duplicate with a handler, then
                // everything else. A success whose value is not an AddCartDto has no exception, so
                // onError receives "".
                when {
                    dto != null -> {
                        addCartUiState = addCartUiState.copy(isSuccess = true)
                        // Recommendations load only when product was set before the add.
                        product?.let { fetchAddCartRecommendations(it.id) }
                        onSuccess(dto)
                    }
                    result.exceptionOrNull() is AddCartUseCase.AlreadyInCart && onDuplicate != null -> onDuplicate()
                    else -> onError(result.exceptionOrNull()?.let { e -> errorMessage(e).ifEmpty { e.message.orEmpty() } }.orEmpty())
                }
            }, { onError(errorMessage(it)) })
            .addTo(compositeDisposable)
    }

    /** The stand-in's and the server's refusals carry their text in the error envelope's "message". */
    private fun errorMessage(error: Throwable): String = error.parse()?.applyData?.message.orEmpty()

    /** Goods like the product, shown under the add-cart sheet (recommendations/add-cart). */
    fun fetchAddCartRecommendations(productId: Int) {
        viewModelScope.launch {
            // On success the copy is taken from the state at completion time, so isSuccess stays;
            // on failure the earlier recommendations stay and only isError is set.
            addCartUiState = runCatching { apiService.getRecommendations("add-cart", productId, "product", null) }.fold({ page ->
                val items = page.data.orEmpty().map { RecommendationGoods.from(it) }
                // With no meta, the title is "" and hasMore is false; with no data, items is empty
                // and isEmpty is true.
                addCartUiState.copy(
                    isEmpty = items.isEmpty(), isError = false, recommendations = items,
                    recommendationTitle = page.meta?.title.orEmpty(), hasMore = page.meta?.hasMore == true,
                )
            }, { addCartUiState.copy(isError = true) })
        }
    }

    /**
     * The wish index returned by the insert replaces the stored one; a null index is stored as 0.
     */
    fun addWish(goodsId: Int) = wish { commerceRepository.insertGoodsWish(it, goodsId).first().wishIndex }

    /**
     * After the delete emits, 0 is stored, which onWishClick reads as unset.
     */
    fun removeWish(wishIndex: Int) = wish { commerceRepository.deleteGoodsWish(it, wishIndex).first(); 0 }

    private fun wish(request: suspend (String) -> Int?) {
        // With no current user, nothing is requested and the wish index stays as it is.
        val userId = userRepository.currentUserId() ?: return
        // A failed request is dropped, leaving the wish index unchanged.
        viewModelScope.launch { runCatching { request(userId) }.onSuccess { wishIndexData.value = it ?: 0 } }
    }
}
