/*
 * Runs the bottom call-to-action area of a goods detail screen as a Compose view inside a
 * fragment. It reads goods, wish, quantity and first-purchase-deal state from view models scoped
 * to the host activity. Taps in the Compose UI go to GoodsCtaViewModel, which emits UiEvent values
 * back to this fragment. The fragment observes those events and decides whether to open the
 * purchase sheet, add to cart, start a direct purchase, toggle a wish or change the quantity. Cart
 * results branch on a remote-config flag between an add-cart bottom sheet and plain dialogs.
 * Successful actions are logged to the event tracker, Braze and AppsFlyer.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kr.co.dralero.valrazo.R
import app.dto.AddCartDto
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import dagger.hilt.android.AndroidEntryPoint
import app.color.ColorPalette
import divider.DividerOrientation
import divider.DividerThickness
import icontype.HdsIcon
import intents.CreateCartIntent
import intents.CreateProductDetailIntent
import intents.CreateRecommendationHerbIntent
import intents.CreateSettleIntent
import javax.inject.Inject
import kotlin.math.min
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationGoodsList
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationHeader
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.productdetail.view.compose.AddCartEmptyContent
import kr.co.dralero.valrazo.productdetail.view.compose.AddCartSection
import kr.co.dralero.valrazo.productdetail.view.compose.GoodsDetailCta
import kr.co.dralero.valrazo.productdetail.view.compose.RelatedGoodsEntry
import kr.co.dralero.valrazo.productdetail.viewmodel.AddCartUiState
import kr.co.dralero.valrazo.productdetail.viewmodel.GoodsCtaViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel
import kr.co.valrazo.designsystem.component.divider.HDSDivider
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet
import kr.co.valrazo.designsystem.template.emptyState.HDSEmptyState
import productmodel.ProductInfo as ProductDetailInfo
import productmodel.ProductDetailState as ProductGoods
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.fragment.app.Fragment
import kr.co.dralero.valrazo.productdetail.view.compose.GoodsQuantitySheet

/**
 * Hilt injects the intent factories and the Braze tracker when the fragment attaches, so they are
 * ready before any view callback below uses them.
 */
@AndroidEntryPoint
class GoodsCTAFragment : Hilt_GoodsCTAFragment() {

    @Inject
    lateinit var createProductDetailIntent: CreateProductDetailIntent
    @Inject
    lateinit var createSettleIntent: CreateSettleIntent
    @Inject
    lateinit var createCartIntent: CreateCartIntent
    @Inject
    lateinit var myBraze: BrazeEventTracker
    @Inject
    lateinit var createRecommendationHerbIntent: CreateRecommendationHerbIntent

    /**
     * activityViewModels gives the same instances the host activity and its other fragments see.
     * The quantity, bottom-sheet states and loaded detail therefore outlive this fragment's view
     * and are shared with the rest of the screen.
     */
    private val productDetailViewModel: ProductDetailViewModel by activityViewModels()
    val goodsCtaViewModel: GoodsCtaViewModel by activityViewModels()
    private val recommendViewModel: RelatedGoodsViewModel by activityViewModels()
    private val firstPurchaseDealViewModel: FirstPurchaseDealViewModel by activityViewModels()

    /**
     * Both observer groups use viewLifecycleOwner, so this must run only once a view exists, which
     * is why onViewCreated calls it.
     */
    private fun setupFragment() {
        setupStateAndLiveData()
        setUpObserve()
    }

    private fun setupStateAndLiveData() {
        // An empty detail is ignored. Otherwise each new detail resets the chosen quantity to the
        // goods' initial amount, stores the product for later cart calls, and then tells the
        // detail view model that the goods are loaded. The code expects a non-empty detail to
        // carry goods.
        productDetailViewModel.productDetailLiveData.observe(viewLifecycleOwner) { detail ->
            if (detail.isEmpty) {
                return@observe
            }
            goodsCtaViewModel.amountLiveData.value = detail.goods!!.initialAmount
            goodsCtaViewModel.product = detail.product

            productDetailViewModel.onGoodsLoaded()
        }
        // The wish toast and the goods' stored wish index change only once the detail has goods.
        // Before that, wish changes are dropped without a toast.
        goodsCtaViewModel.wishIndexLiveData.observe(viewLifecycleOwner) { wishIndex ->
            productDetailViewModel.productDetailLiveData.value?.goods?.let { goods ->
                updateWishlistState(goods, wishIndex!!)
            }
        }
    }

    private fun setUpObserve() {
        // When getContentIfNotHandled returns null, no branch of the when matches and the emission
        // does nothing.
        goodsCtaViewModel.uiEvent.observe(viewLifecycleOwner) {
            when (val data = it.getContentIfNotHandled()) {
                is GoodsCtaViewModel.UiEvent.AddToCart -> {
                    // Adding to the cart takes two taps. The first tap, with the purchase sheet
                    // hidden, only opens the sheet. A second tap while the sheet is visible
                    // commits the quantity currently held in amountLiveData.
                    if (goodsCtaViewModel.purchaseBottomSheetState.isVisible) {
                        val wishCount = goodsCtaViewModel.amountLiveData.value!!
                        forwardAddToCart(data.goods, wishCount, data.product)
                    } else {
                        forwardPurchaseClick(true, data.goods)
                    }
                }
                is GoodsCtaViewModel.UiEvent.DirectPurchase -> {
                    // Direct purchase follows the same two-tap rule. With the sheet visible, it
                    // creates a cart entry and then goes to checkout, not to the cart.
                    if (goodsCtaViewModel.purchaseBottomSheetState.isVisible) {
                        forwardRequestAddToCart(data.goods, goodsCtaViewModel.amountLiveData.value!!)
                    } else {
                        forwardPurchaseClick(false, data.goods)
                    }
                }
                is GoodsCtaViewModel.UiEvent.ToggleWish -> {
                    toggleWish(data.goods, data.product, data.wishIndex)
                }
                is GoodsCtaViewModel.UiEvent.Minus -> {
                    // Minus and Plus pass a delta of -1 or +1 with the amount captured at click
                    // time. changeAmount validates the result before storing it.
                    changeAmount(data.goods, data.amount, -1)
                }
                is GoodsCtaViewModel.UiEvent.Plus -> {
                    changeAmount(data.goods, data.amount, 1)
                }
                is GoodsCtaViewModel.UiEvent.Refresh -> {
                    onRefreshRequested()
                }
            }
        }
    }

    /**
     * The view is a single ComposeView. DisposeOnViewTreeLifecycleDestroyed ties disposal of the
     * composition to the fragment's view lifecycle rather than to detachment from the window, so
     * the UI survives being detached and reattached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { GoodsCtaScreen() }
    }

    /**
     * Arrangement.Bottom pins everything to the bottom of the fragment's area. The CTA and
     * purchase sheet appear only once goods are loaded, while the add-cart sheet is always
     * composed so its state can be shown at any time.
     */
    @Composable
    private fun GoodsCtaScreen() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            val productDetail by productDetailViewModel.productDetailLiveData.observeAsState()
            val goods = productDetail?.goods
            val wishIndex by goodsCtaViewModel.wishIndexLiveData.observeAsState()
            val isFirstPurchaseDealTarget by firstPurchaseDealViewModel.isFirstPurchaseDealTarget
                .collectAsStateWithLifecycle()
            val isFirstPurchaseDealVisible by firstPurchaseDealViewModel.isFirstPurchaseDealVisible
                .collectAsStateWithLifecycle()
            val relatedGoodsEvent by recommendViewModel.goods.observeAsState()
            // peekContent reads the related-goods event without consuming it. The first entry
            // supplies the thumbnail, and the full list size is shown as the count.
            val relatedGoods = relatedGoodsEvent?.peekContent()?.firstOrNull()
            if (goods != null) {
                // Fades the content above into the CTA area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            Brush.verticalGradient(
                                0f to ColorPalette.background.copy(alpha = 0f),
                                0.25f to ColorPalette.background.copy(alpha = 0.5f),
                                1f to ColorPalette.background
                            )
                        )
                )
                // The wish heart is on if either the live wish index or the goods' own index is
                // non-zero. For example, a live index of null with a goods index of 5 shows liked,
                // and 0 with 0 shows not liked.
                val isWish = (wishIndex != null && wishIndex != 0) ||
                    (goods.wishIndex != null && goods.wishIndex != 0)
                GoodsDetailCta(
                    isLike = isWish,
                    isSoldOut = goods.isSoldOut,
                    isSample = goods.isSample,
                    isFirstDeal = isFirstPurchaseDealVisible,
                    isFirstDealTarget = isFirstPurchaseDealTarget,
                    onClickPurchase = {
                        goodsCtaViewModel.onPurchaseClick(
                            goods,
                            productDetail?.product!!
                        )
                    },
                    onClickAddCart = { goodsCtaViewModel.onAddCartClick(goods, productDetail?.product!!) },
                    onClickWish = { goodsCtaViewModel.onWishClick(goods) }
                )
                // Opened by forwardPurchaseClick and hidden after a successful cart add or a
                // refresh. The quantity shown falls back to 0 while none is set, but the plus and
                // minus handlers fall back to 1 as the base amount.
                HDSBottomSheet(state = goodsCtaViewModel.purchaseBottomSheetState, content = {
                    if (relatedGoods !== null) {
                        RelatedGoodsEntry(
                            imageUrl = relatedGoods.imageUrl.orEmpty(),
                            quantity = relatedGoodsEvent?.peekContent()?.size ?: 0,
                            onClick = {
                                startActivity(
                                    createProductDetailIntent.createIntentByGoodsId(
                                        requireActivity(),
                                        relatedGoods.id
                                    )
                                )
                            },
                            modifier = Modifier.padding(horizontal = 20.dp),
                        )
                    }

                    val quantity by goodsCtaViewModel.amountLiveData.observeAsState()
                    GoodsQuantitySheet(
                        name = goods.name,
                        discountRate = goods.discountRate ?: 0,
                        price = goods.price,
                        quantity = quantity ?: 0,
                        onClickIncrease = {
                            goodsCtaViewModel.onClickPlus(goods, quantity ?: 1)
                        },
                        onClickDecrease = {
                            goodsCtaViewModel.onClickMinus(goods, quantity ?: 1)
                        },
                        modifier = Modifier.padding(horizontal = 20.dp),
                        isSample = goods.isSample
                    )

                    Spacer(modifier = Modifier.height(20.dp))
                })
            }
            // The add-cart sheet has its own state, separate from the purchase sheet. It is shown
            // in place of the purchase sheet only when the remote-config add-cart sheet flag is
            // on.
            HDSBottomSheet(
                state = goodsCtaViewModel.addCartBottomSheetState,
                content = { AddCartScreen(uiState = goodsCtaViewModel.addCartUiState) }
            )
        }
    }

    /**
     * The content is chosen in a fixed order: empty, then error, then recommendations. If none of
     * these applies, only the header section with its view-cart button is shown. Each content
     * branch uses a fixed 360dp height, so the sheet keeps the same size across states.
     */
    @Composable
    private fun AddCartScreen(uiState: AddCartUiState) {
        Column {
            AddCartSection(
                title = uiState.title,
                subtitle = uiState.message,
                selected = uiState.isSuccess,
                onViewCart = {
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.VIEW_CART,
                        bundleOf("ui_name" to "add_cart_bottomsheet_cart_btn")
                    )
                    startActivity(
                        createCartIntent.createIntent(requireContext())
                    )
                },
                modifier = Modifier.padding(bottom = 16.dp)
            )

            if (uiState.isEmpty) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(360.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AddCartEmptyContent()
                }
            } else if (uiState.isError) {
                // Retry reloads recommendations for the current product id. If that id is still
                // null, tapping retry does nothing.
                HDSEmptyState(
                    title = stringResource(R.string.empty_state_api_error),
                    description = stringResource(R.string.empty_state_retry_later),
                    modifier = Modifier.height(360.dp),
                    iconType = HdsIcon.Type.InfoLine,
                    buttonText = stringResource(R.string.retry_page_load),
                    onRetry = {
                        val loggedInId = productDetailViewModel.productIdLiveData.value
                        if (loggedInId != null) {
                            goodsCtaViewModel.fetchAddCartRecommendations(loggedInId)
                        }
                    }
                )
            } else if (uiState.recommendations.isNotEmpty()) {
                Column(modifier = Modifier.height(360.dp)) {
                    HDSDivider(DividerThickness.THIN, DividerOrientation.HORIZONTAL)
                    // The "more" tap logs the recommendation's log name with a "_more" suffix. It
                    // then opens the full recommendation list using the state's type and category
                    // and the current product id, which may be null.
                    RecommendationHeader(
                        uiState.recommendationTitle,
                        Modifier.padding(top = 24.dp, bottom = 16.dp),
                        onMoreClick = {
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to uiState.logName + "_more",
                                    "event_name_hint" to "recommend_list_view"
                                )
                            )
                            val intent = createRecommendationHerbIntent.createIntent(
                                requireContext(),
                                uiState.recommendationType,
                                uiState.recommendationCategory,
                                productDetailViewModel.productIdLiveData.value
                            )
                            startActivity(intent)
                        },
                        isMoreVisible = uiState.hasMore
                    )
                    // Every item tap is logged with its list position before navigating.
                    // Impressions are logged through the second callback with the same bundle
                    // shape.
                    RecommendationGoodsList(
                        "",
                        uiState.recommendations,
                        { item, position ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.PRODUCT_CLICK,
                                item.toLogBundle(uiState.logName, position)
                            )
                            // isGoods chooses whether the item id is opened as a goods id or as a
                            // product id. Both paths open the same detail screen type.
                            if (item.isGoods) {
                                val intent = createProductDetailIntent.createIntentByGoodsId(
                                    requireContext(),
                                    item.id
                                )
                                startActivity(intent)
                            } else {
                                val intent = createProductDetailIntent.createIntentByProductId(
                                    requireContext(),
                                    item.id
                                )
                                startActivity(intent)
                            }
                        },
                        { item, position ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.PRODUCT_IMPRESSION,
                                item.toLogBundle(uiState.logName, position)
                            )
                        },
                        Modifier.padding(bottom = 24.dp)
                    )
                }
            }
        }
    }

    /**
     * Shows error messages from the view model's cart callbacks in a dialog with a single confirm
     * button that only dismisses it.
     */
    private fun showMessageDialog(message: String) {
        AlertDialogBuilder(requireActivity())
            .setMessage(message)
            .setPositiveButton(R.string.dialog_positive) { dialog, _, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * A wishCount of 0 means the goods are not wished yet. In that case the wish is added by goods
     * id and logged as ADD_TO_WISHLIST and to Braze. Otherwise the non-zero value is passed as is
     * to removeWish, so a value of 7 becomes removeWish(7), and the removal is logged as a UI
     * click.
     */
    private fun toggleWish(goods: ProductGoods, detail: ProductDetailInfo, wishCount: Int) {
        if (wishCount == 0) {
            goodsCtaViewModel.addWish(goods.id)
            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.ADD_TO_WISHLIST,
                bundleOf(
                    "items" to arrayOf(
                        bundleOf(
                            "item_id" to goods.id
                        )
                    )
                )
            )
            myBraze.trackGoodsWish(requireContext(), goods.id, detail.brand.id, detail.name)
        } else {
            goodsCtaViewModel.removeWish(wishCount)
            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "wish_remove_btn",
                    "event_name_hint" to "remove_from_wishlist",
                    "items" to arrayOf(
                        bundleOf(
                            "item_id" to goods.id
                        )
                    )
                )
            )
        }
    }

    /**
     * Hides the purchase sheet and reloads related goods for the current product id, which may be
     * null. The click is then logged.
     */
    private fun onRefreshRequested() {
        goodsCtaViewModel.purchaseBottomSheetState.hide()
        recommendViewModel.loadRelatedGoods(productDetailViewModel.productIdLiveData.value)
        logRelatedGoodsOptionClick()
    }

    private fun logRelatedGoodsOptionClick() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "related_goods_option_floating")
        )
    }

    /**
     * Both CTA buttons log the same ui_name. Only event_name_hint tells add-to-cart apart from
     * direct purchase, and item_type separates samples from regular goods.
     */
    private fun forwardPurchaseClick(isAddCart: Boolean, goods: ProductGoods) {
        goodsCtaViewModel.purchaseBottomSheetState.show()
        val eventName =
            if (isAddCart) {
                "add_to_cart"
            } else {
                "purchase_direct"
            }
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "purchase_btn",
                "event_name_hint" to eventName,
                "item_id" to goods.id,
                "item_type" to if (goods.isSample) "sample" else "goods"
            )
        )
    }

    /**
     * The step is applied to the amount captured at click time. For example, an amount of 3 with
     * +1 gives 4. If isBuyableAmount rejects an increase, a limit dialog is shown and nothing
     * changes. A rejected decrease is dropped silently. Only accepted changes are logged and
     * stored.
     */
    private fun changeAmount(goods: ProductGoods, amount: Int, change: Int) {
        val resultGoodsAmount = amount + change
        // This value is used only in the limit dialog message, as the smaller of the per-order
        // limit and the stock. For example, a limit of 5 with 2 in stock shows 2.
        val amountToSet = min(goods.maxBuyableCount, goods.stock)

        // 구매 가능 수량의 최대값을 초과하여 +를 눌렀을 경우 항목별 제한 다이얼로그 표시.
        if (change > 0 && !goodsCtaViewModel.isBuyableAmount(goods, resultGoodsAmount)) {
            val max = goods.name
            DialogBuilder(requireContext())
                .setPositiveButton(R.string.dialog_positive, null)
                .setMessage(getString(R.string.buyable_limit_max, max, amountToSet))
                .show()
            return
        }

        if (change < 0 && !goodsCtaViewModel.isBuyableAmount(goods, resultGoodsAmount)) {
            return
        }

        val uiName =
            if (change > 0) "goods_option_plus_btn" else "goods_option_minus_btn"
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to uiName)
        )

        // Writing here updates the quantity sheet through observeAsState. Later cart calls read
        // this same value.
        goodsCtaViewModel.amountLiveData.value = resultGoodsAmount
    }

    /**
     * Checkout receives the new cart entry's index as a single parameter string. For example,
     * index 42 becomes "cartIndexList=42".
     */
    private fun startDirectPurchase(addCartDto: AddCartDto, goods: ProductGoods) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "purchase_direct_btn",
                "event_name_hint" to "order_begin",
                "item_id" to goods.id,
                "item_type" to if (goods.isSample) "sample" else "goods"
            )
        )
        startActivity(
            createSettleIntent.createIntent(requireContext(), "cartIndexList=" + addCartDto.index)
        )
    }

    /**
     * addToCart reports back through three callbacks: success, a duplicate case that returns the
     * goods and amount to retry, and an error message. An empty error message shows no dialog.
     */
    private fun forwardAddToCart(
        goods: ProductGoods,
        amount: Int,
        detail: ProductDetailInfo
    ) {
        goodsCtaViewModel.addToCart(
            goods,
            amount,
            { _ ->
                forwardAddToCartSuccess(goods, amount, detail)
            },
            { createGoods, createAmount ->
                forwardDuplicateCheck(createGoods, createAmount, detail)
            },
            { message ->
                if (message.isNotEmpty()) {
                    showMessageDialog(message)
                }
            }
        )
    }

    /**
     * With the remote flag on, the duplicate is added again without asking. Success here only
     * swaps the purchase sheet for the add-cart sheet and does not call forwardAddToCartSuccess,
     * so none of its logging or onCartAdded runs. With the flag off, the user is asked first, and
     * confirming takes the full success path.
     */
    private fun forwardDuplicateCheck(
        goods: ProductGoods,
        amount: Int,
        detail: ProductDetailInfo
    ) {
        if (RemoteConfigManager.isAddCartBottomSheetEnabled()) {
            goodsCtaViewModel.forceAddToCart(
                goods,
                amount,
                { _ ->
                    goodsCtaViewModel.purchaseBottomSheetState.hide()
                    goodsCtaViewModel.addCartBottomSheetState.show()
                },
                { message ->
                    if (message.isNotEmpty()) {
                        showMessageDialog(message)
                    }
                }
            )
        } else {
            AlertDialogBuilder(requireActivity())
                .setMessage(R.string.addcart_duplicate)
                .setPositiveButton(R.string.valrazo_yes) { dialog, _, _ ->
                    dialog.dismiss()
                    goodsCtaViewModel.forceAddToCart(
                        goods,
                        amount,
                        { _ ->
                            forwardAddToCartSuccess(goods, amount, detail)
                        },
                        { message ->
                            if (message.isNotEmpty()) {
                                showMessageDialog(message)
                            }
                        }
                    )
                }.setNegativeButton(R.string.valrazo_no) { dialog, _, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Tracking runs first, in this order: the analytics event, Braze, then AppsFlyer. After that,
     * the flag chooses between swapping sheets and a dialog that offers to open the cart.
     * onCartAdded runs right away in both branches, without waiting for the dialog's answer.
     */
    private fun forwardAddToCartSuccess(
        goods: ProductGoods,
        amount: Int,
        detail: ProductDetailInfo
    ) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.ADD_TO_CART,
            bundleOf(
                "items" to arrayOf(
                    bundleOf(
                        "item_id" to goods.id,
                        "item_type" to
                            (if (goods.isSample) "sample" else "goods")
                    )
                )
            )
        )
        sendBrazeAddToCart(goods, amount, detail)
        trackAddToCartEvent(goods, amount)
        if (RemoteConfigManager.isAddCartBottomSheetEnabled()) {
            goodsCtaViewModel.purchaseBottomSheetState.hide()
            goodsCtaViewModel.addCartBottomSheetState.show()
        } else {
            AlertDialogBuilder(requireActivity())
                .setMessage(R.string.addcart_success)
                .setPositiveButton(R.string.valrazo_yes) { dialog, _, _ ->
                    dialog.dismiss()
                    startActivity(
                        createCartIntent.createIntent(requireContext())
                    )
                }.setNegativeButton(R.string.valrazo_no) { dialog, _, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        productDetailViewModel.onCartAdded()
    }

    /**
     * Changes the loaded goods object in place, which the CTA's isWish check also reads. A
     * non-zero index shows the added toast, and 0 shows the removed toast.
     */
    private fun updateWishlistState(goods: ProductGoods, wish: Int) {
        goods.updateWishIndex(wish)
        if (wish != 0) {
            ToastUtils.show(requireContext(), R.string.add_goods_wishlist)
        } else {
            ToastUtils.show(requireContext(), R.string.delete_goods_wishlist)
        }
    }

    /**
     * viewLifecycleOwner becomes available only after onCreateView returns, so the observers are
     * registered here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragment()
    }

    /**
     * Direct purchase also goes through the cart. The view model creates a cart entry, and the
     * returned AddCartDto index is what checkout receives. Errors with an empty message are
     * dropped.
     */
    private fun forwardRequestAddToCart(goods: ProductGoods, amount: Int) {
        goodsCtaViewModel.addToCartForPurchase(
            goods,
            amount,
            { addCartDto ->
                startDirectPurchase(addCartDto, goods)
            },
            { message ->
                if (message.isNotEmpty()) {
                    showMessageDialog(message)
                }
            }
        )
    }

    /**
     * CONTENT is a hand-built JSON array string. For example, goods id 101 with amount 2 gives
     * [{"id": "101", "quantity": 2}]. PRICE is the unit price, not multiplied by the quantity, and
     * the currency is fixed to KRW.
     */
    private fun trackAddToCartEvent(goods: ProductGoods, amount: Int) {
        val eventValues = mapOf(
            AFInAppEventParameterName.CONTENT_ID to goods.id.toString(),
            AFInAppEventParameterName.CONTENT to "[{\"id\": \"${goods.id}\", \"quantity\": $amount}]",
            AFInAppEventParameterName.CONTENT_TYPE to "product",
            AFInAppEventParameterName.CURRENCY to "KRW",
            AFInAppEventParameterName.QUANTITY to amount,
            AFInAppEventParameterName.PRICE to goods.price
        )
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.ADD_TO_CART, eventValues)
    }

    /**
     * The first-purchase-deal flag is read from the flow's current value at the time of the add,
     * not observed.
     */
    private fun sendBrazeAddToCart(goods: ProductGoods, amount: Int, detail: ProductDetailInfo) {
        myBraze.trackCartAdd(
            requireContext(),
            goods.id,
            detail.brand.id,
            detail.name,
            amount,
            goods.price,
            firstPurchaseDealViewModel.isFirstPurchaseDealTarget.value
        )
    }
}
