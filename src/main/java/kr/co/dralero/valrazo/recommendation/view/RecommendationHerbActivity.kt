/*
 * Shows a screen of recommended items for one inventory code, drawing them either as a two-column
 * grid or as a single list depending on the view model's state. onCreate reads the launch extras,
 * asks RecommendationViewModel for the first page and sets the Compose content.
 * RecommendationHerbScreen then picks the error, grid or list branch from each new
 * RecommendationUiState. The grid and list report clicks and impressions back to the activity,
 * which logs them and opens product detail screens. They also use the OnBottomReached helpers to
 * request the next page with the current item count as offset. Tapping a goods or product entry
 * stores its id in local state, which makes a goods bottom sheet appear; the sheet's own clicks
 * and impressions are logged against that stored reference id.
 */
package kr.co.dralero.valrazo.recommendation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.gson.Gson
import goods.Goods
import icon.IconPainterSource as IconSet
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.GoodsBottomSheet
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.recommendation.viewmodel.RecommendationUiState
import kr.co.dralero.valrazo.recommendation.viewmodel.RecommendationViewModel
import kr.co.valrazo.designsystem.component.buttons.ScrollTopButton as ScrollToTopButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import kr.co.valrazo.designsystem.component.snackbar.rememberSnackBarState
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarType
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import app.intent.OrderIntentFactory
import navigation.ProductIntentFactory
import colors.ScreenBackgroundColor as ScreenBackground
import recommendation.RecommendationItem
import kr.co.dralero.valrazo.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import goods.GoodsOption
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.list.CategoryListItemContent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.BadgeGroup.ProductListBadge
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.valrazo.designsystem.theme.ValrazoTheme

/**
 * Activity hosting the recommendation screen; all its data comes from the intent extras written by
 * IntentFactory, and all its content is set in onCreate.
 */
class RecommendationHerbActivity : Hilt_RecommendationHerbActivity() {

    companion object {

        /**
         * Extra key for the inventory code; an absent value is later read as an empty string.
         */
        const val INVENTORY_CODE = "INVENTORY_CODE"

        /**
         * Extra key for the optional experiment configuration, which is forwarded to the view
         * model unchanged.
         */
        const val EXPERIMENT_CONFIG = "EXPERIMENT_CONFIG"

        /**
         * Extra key for the optional product id; IntentFactory writes it as a nullable Int.
         */
        const val PRODUCT_ID = "PRODUCT_ID"

        /**
         * Extra key for the optional type string, which is read back with a default when absent.
         */
        const val TYPE = "TYPE"

        /**
         * Returns the current snapshot value of the given state, without subscribing to it from
         * inside a composable.
         */
        fun readUiState(uiState: State<RecommendationUiState>): RecommendationUiState = uiState.value

        /**
         * Assigns the given nullable product id to the holder; setting null clears it.
         */
        fun writeProductId(productId: MutableState<Int?>, value: Int?) {
            productId.value = value
        }

        /**
         * Assigns the given nullable goods id to the holder, in the same way as writeProductId.
         */
        fun writeListGoodsId(goodsId: MutableState<Int?>, value: Int?) {
            goodsId.value = value
        }

        /**
         * Forwards to the activity's private trackOnSaleClick, which passes the id and target on
         * to the view model's click log.
         */
        fun trackOnSaleClick(activity: RecommendationHerbActivity, goodsId: Int, target: String) = activity.trackOnSaleClick(goodsId, target)
    }

    /**
     * Builds the launch intent for this activity under the OrderIntentFactory contract, so callers
     * can open it without referencing the class directly.
     */
    class IntentFactory : OrderIntentFactory {
        override fun createOrderIntent(
            context: Context,
            inventoryCode: String,
            experimentConfig: String?,
            productId: Int?,
            type: String?
        ): Intent {
            // Every argument is written under one of the companion keys; null values are written
            // as they are, so the reading side must apply its own defaults.
            return Intent(context, RecommendationHerbActivity::class.java).apply {
                putExtra(INVENTORY_CODE, inventoryCode)
                putExtra(EXPERIMENT_CONFIG, experimentConfig)
                putExtra(PRODUCT_ID, productId)
                putExtra(TYPE, type)
            }
        }
    }

    /**
     * Screen name used for this activity, returned as a fixed string.
     */
    override fun getScreenName() = "recommend_list"

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and keeps
     * the list already loaded.
     */
    private val viewModel: RecommendationViewModel by viewModels()

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory

    /**
     * Evaluated once, on first use; a missing extra becomes an empty string so that the view model
     * and the section name always get a non-null value.
     */
    private val inventoryCode by lazy {
        intent.getStringExtra(INVENTORY_CODE) ?: ""
    }

    private val experimentConfig by lazy {
        intent.getStringExtra(EXPERIMENT_CONFIG)
    }

    /**
     * -1 is used as the "not given" marker, so an id of 2 stays 2, while a missing extra (or an
     * explicit -1) becomes null.
     */
    private val productId by lazy {
        intent.getIntExtra(PRODUCT_ID, -1).takeIf { it != -1 }
    }

    /**
     * Falls back to the literal "type" when the extra is absent.
     */
    private val type by lazy {
        intent.getStringExtra(TYPE) ?: "type"
    }

    /**
     * Section label attached to every log event from this screen; for inventory code "main-top" it
     * becomes "recommend_main_top_more", because every hyphen is replaced by an underscore.
     */
    private val section by lazy {
        "recommend_${inventoryCode}_more".replace("-", "_")
    }

    /**
     * Top-level screen: it collects the UI state, drives the spinner and the error snackbar, and
     * chooses between the empty error view, the grid and the list.
     */
    @Composable
    fun RecommendationHerbScreen() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ScreenBackground)
        ) {
            // Collection follows the lifecycle, so updates stop while the activity is below the
            // started state and resume afterwards.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            // Remembered so that the same spinner state object persists across recompositions,
            // which lets show and hide toggle it.
            val loadingSpinnerState = remember { LoadingSpinnerState() }
            LoadingSpinner(loadingSpinnerState)

            val snackBarState = rememberSnackBarState()
            val scope = rememberCoroutineScope()

            // The snackbar is always composed but stays hidden until snackBarState.show() is
            // called from a child's onError.
            HDSSnackBar(
                desc = stringResource(R.string.api_error_retry_later),
                style = SnackbarStyle.CAUTION,
                snackbarState = snackBarState
            )

            // Restarts whenever the UI state object changes and mirrors isLoading onto the
            // spinner, so the spinner is shown during the loading phase and hidden once it ends.
            LaunchedEffect(uiState) {
                if (uiState.isLoading) loadingSpinnerState.show() else loadingSpinnerState.hide()
            }

            TopBar(
                navigation = TopBarType.Leading.Back(onClick = { finish() }),
                title = TopBarType.Center.Text(uiState.title),
            )

            // The full-page error is used only when nothing has loaded yet; if an error arrives
            // after items exist, the grid or list stays visible and failures reported through
            // onError surface only as the snackbar.
            if (uiState.isError && uiState.recommendationItems.isEmpty()) {
                EmptyState(
                    title = stringResource(R.string.empty_state_api_error),
                    description = stringResource(R.string.empty_state_retry_later),
                    alignment = EmptyStateAlignment.Center,
                    icon = IconSet.IconResource.InfoLine,
                    buttonTitle = stringResource(R.string.retry_page_load),
                    onClickButton = { viewModel.getRecommendationList(inventoryCode, experimentConfig, productId, type) }
                )
            } else if (uiState.isColumnStyle) {
                // Grid branch: clicks are logged as PRODUCT_CLICK and always open the product
                // screen by code; onLoadMore passes the current item count as the offset, so with
                // 20 items loaded the next request starts at 20.
                RecommendationGrid(
                    uiState = uiState,
                    onClickItem = { recommendationItem, index ->
                        logTypedEvent(
                            this@RecommendationHerbActivity,
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            recommendationItem.toLogBundle(section, index)
                        )
                        startActivity(
                            createProductDetailIntent.newIntentForCode(
                                this@RecommendationHerbActivity,
                                recommendationItem.id
                            )
                        )
                    },
                    onImpressionItem = { recommendationItem, index ->
                        logTypedEvent(
                            this@RecommendationHerbActivity,
                            LogEvent.LogEventType.PRODUCT_IMPRESSION,
                            recommendationItem.toLogBundle(section, index)
                        )
                    },
                    onLoadMore = {
                        viewModel.getRecommendationList(
                            inventoryCode,
                            experimentConfig,
                            productId,
                            type,
                            uiState.recommendationItems.size
                        )
                    },
                    onError = { scope.launch { snackBarState.show() } }
                )
            } else {
                // List branch: logging and paging work as in the grid, but the click target
                // depends on each item's useDetailIntent flag.
                RecommendationList(
                    uiState = uiState,
                    onClickItem = { recommendationItem, index ->
                        logTypedEvent(
                            this@RecommendationHerbActivity,
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            recommendationItem.toLogBundle(section, index)
                        )
                        if (recommendationItem.useDetailIntent) {
                            // Items that set useDetailIntent are opened through newIntent with
                            // their id.
                            startActivity(
                                createProductDetailIntent.newIntent(
                                    this@RecommendationHerbActivity,
                                    recommendationItem.id
                                )
                            )
                        } else {
                            // Otherwise the id is treated as a code and opened through
                            // newIntentForCode, the same path the grid uses for every item.
                            startActivity(
                                createProductDetailIntent.newIntentForCode(
                                    this@RecommendationHerbActivity,
                                    recommendationItem.id
                                )
                            )
                        }
                    },
                    onImpressionItem = { recommendationItem, index ->
                        logTypedEvent(
                            this@RecommendationHerbActivity,
                            LogEvent.LogEventType.PRODUCT_IMPRESSION,
                            recommendationItem.toLogBundle(section, index)
                        )
                    },
                    onLoadMore = {
                        viewModel.getRecommendationList(
                            inventoryCode,
                            experimentConfig,
                            productId,
                            type,
                            uiState.recommendationItems.size
                        )
                    },
                    onError = { scope.launch { snackBarState.show() } }
                )
            }
        }
    }

    /**
     * The first page is requested before the content is set, so the initial composition can
     * already observe the loading state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getRecommendationList(inventoryCode, experimentConfig, productId, type)
        setContent {
            // Provides a custom ripple to everything in the screen through LocalIndication, so
            // clickable elements below use it by default.
            CompositionLocalProvider(
                LocalIndication provides ripple(color = Color(0xFFFFFF))
            ) {
                RecommendationHerbScreen()
            }
        }
    }

    /**
     * Returning null means this activity reports no toolbar of its own; the Compose TopBar draws
     * the header instead.
     */
    override fun getActionBarToolbar(): Toolbar? {
        return null
    }

    /**
     * Logs a UI_CLICK when the user opens the goods sheet from an entry, recording the entry's id,
     * whether it was a "goods" or "product" entry, and the screen section.
     */
    private fun logGoodsListClick(id: Int, type: String) {
        logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "on_sale_goods_list",
                "origin_item_id" to id,
                "origin_item_type" to type,
                "section" to section
            )
        )
    }

    /**
     * Logs a PRODUCT_IMPRESSION for a goods item shown inside the bottom sheet, tied to the entry
     * (id and type) that opened the sheet.
     */
    private fun logGoodsImpression(goods: Goods, index: Int, referenceId: Int, referenceType: String) {
        val params = bundleOf(
            "ui_name" to "on_sale_goods_item",
            "item_id" to goods.id,
            "item_type" to if (goods.isSample) "sample" else "goods",
            "index" to index,
            "section" to section,
            "origin_item_id" to referenceId,
            "origin_item_type" to referenceType
        ).apply {
            // Creatives are sent as one JSON array string of their values, and only when at least
            // one exists, so events without creatives carry no creative_name key.
            if (goods.creatives.isNotEmpty()) {
                putString("creative_name", Gson().toJson(goods.creatives.map { it.value }))
            }

            // stamp_id is added only when the goods has a promotion stamp.
            goods.promotionStamp?.let { putInt("stamp_id", it.id) }
        }

        logTypedEvent(
            this, LogEvent.LogEventType.PRODUCT_IMPRESSION, params
        )
    }

    /**
     * Handles a click on a goods item inside the bottom sheet: it builds the same parameters as
     * logGoodsImpression, logs them as PRODUCT_CLICK, then opens the detail screen.
     */
    private fun logAndOpenGoods(
        goods: Goods,
        index: Int,
        referenceId: Int,
        referenceType: String,
    ) {
        // This bundle mirrors the one in logGoodsImpression, so any key changed here must also be
        // changed there to keep click and impression events consistent.
        val params = bundleOf(
            "ui_name" to "on_sale_goods_item",
            "item_id" to goods.id,
            "item_type" to if (goods.isSample) "sample" else "goods",
            "index" to index,
            "section" to section,
            "origin_item_id" to referenceId,
            "origin_item_type" to referenceType
        ).apply {
            if (goods.creatives.isNotEmpty()) {
                putString("creative_name", Gson().toJson(goods.creatives.map { it.value }))
            }

            goods.promotionStamp?.let { putInt("stamp_id", it.id) }
        }

        // The event is logged before navigation starts, so it is recorded even though the new
        // activity then takes over.
        logTypedEvent(
            this, LogEvent.LogEventType.PRODUCT_CLICK, params
        )
        // Sheet goods are always opened by code, whatever entry type opened the sheet.
        startActivity(
            createProductDetailIntent.newIntentForCode(
                this,
                goods.id
            )
        )
    }

    // Calls back once the last item of the list becomes visible.
    @Composable
    fun LazyListState.OnBottomReached(callback: () -> Unit) {
        // derivedStateOf recomputes on every layout change but only notifies readers when the
        // boolean result actually flips. For example, with totalItemsCount 10 and last visible
        // index 9 the result is true. With an empty list there is no visible item, so the result
        // stays false and no load is triggered.
        val reachedBottom by remember {
            derivedStateOf {
                val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
                lastVisibleItem != null && lastVisibleItem.index == layoutInfo.totalItemsCount - 1
            }
        }

        // Keyed on the boolean, the effect runs again each time it turns true after having been
        // false. Staying at the bottom therefore calls back once, and when appended items push the
        // last index out of view, reaching the new end fires again.
        LaunchedEffect(reachedBottom) {
            if (reachedBottom) callback()
        }
    }

    // Calls back once the last item of the grid becomes visible.
    @Composable
    fun LazyGridState.OnBottomReached(callback: () -> Unit) {
        // Same rule as the list version, using the grid's flat item index, so the last cell of a
        // two-column row counts as the end.
        val reachedBottom by remember {
            derivedStateOf {
                val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
                lastVisibleItem != null && lastVisibleItem.index == layoutInfo.totalItemsCount - 1
            }
        }

        // Fires on each false-to-true change, exactly as in the list variant.
        LaunchedEffect(reachedBottom) {
            if (reachedBottom) callback()
        }
    }

    /**
     * Two-column grid of recommendation items with paging, a scroll-to-top button and a goods
     * bottom sheet opened from an item's goods link.
     */
    @Composable
    fun RecommendationGrid(
        uiState: RecommendationUiState,
        onClickItem: (RecommendationItem, Int) -> Unit,
        onImpressionItem: (RecommendationItem, Int) -> Unit,
        onLoadMore: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Sheet state is created here unconditionally, so it is kept even while the sheet itself
        // is not composed.
        val bottomSheetState = rememberBottomSheetState()
        val itemList = uiState.recommendationItems

        val gridState = rememberLazyGridState()

        // Registers the paging trigger; each time the last cell becomes visible, onLoadMore
        // requests the next page.
        gridState.OnBottomReached(onLoadMore)

        // Id of the entry whose goods sheet is open; null means no sheet is shown.
        var goodsId by remember { mutableStateOf<Int?>(null) }

        Box {
            // Two fixed columns with 16dp between them and 20dp between rows; the larger bottom
            // padding lets the final row scroll clear of the overlaid button.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = 70.dp
                ),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items are not given keys, so the grid identifies them by position.
                items(itemList) { recommendationItem ->
                    RecommendationGridItem(
                        recommendationItem = recommendationItem,
                        onClick = onClickItem,
                        onImpression = onImpressionItem,
                        onGoodsClick = { id ->
                            logGoodsListClick(id, "goods")
                            goodsId = id
                        }
                    )
                }
            }

            val scope = rememberCoroutineScope()
            // The button is shown only once the grid is scrolled away from its very start, and
            // tapping it animates back to item 0.
            if (gridState.canScrollBackward) {
                ScrollToTopButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 10.dp),
                    onClick = { scope.launch { gridState.animateScrollToItem(0) } }
                )
            }
        }

        // Setting goodsId from an item's goods click makes this sheet appear; the callbacks read
        // goodsId at the time they run, using it as the reference id with type "goods".
        if (goodsId != null) {
            GoodsBottomSheet(
                sheetState = bottomSheetState,
                goodsId = goodsId,
                onGoodsClick = { goods, index ->
                    logAndOpenGoods(goods, index, goodsId!!, "goods")
                },
                onGoodsImpression = { goods, index ->
                    logGoodsImpression(goods, index, goodsId!!, "goods")
                },
                onError = onError,
            )
        }
    }

    /**
     * Single-column version of the grid with the same paging and scroll-to-top behavior, where an
     * item can open the sheet either for a product or for a goods entry.
     */
    @Composable
    fun RecommendationList(
        uiState: RecommendationUiState,
        onClickItem: (RecommendationItem, Int) -> Unit,
        onImpressionItem: (RecommendationItem, Int) -> Unit,
        onLoadMore: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val itemList = uiState.recommendationItems

        val bottomSheetState = rememberBottomSheetState()
        val listState = rememberLazyListState()

        // Paging trigger for the list; each time the last row becomes visible, the next page is
        // requested.
        listState.OnBottomReached(onLoadMore)

        // productId and goodsId are never both set by the click handlers below, because each
        // handler clears the other before setting its own, so at most one is non-null.
        var productId by remember { mutableStateOf<Int?>(null) }
        var goodsId by remember { mutableStateOf<Int?>(null) }

        Box {
            // Only bottom padding is applied, and it leaves space under the last row for the
            // floating scroll button.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    bottom = 50.dp
                )
            ) {
                items(itemList) { recommendationItem ->
                    RecommendationListItem(
                        recommendationItem = recommendationItem,
                        onClick = onClickItem,
                        onImpression = onImpressionItem,
                        onProductClick = { id ->
                            logGoodsListClick(id, "product")
                            goodsId = null
                            productId = id
                        },
                        onGoodsClick = { id ->
                            logGoodsListClick(id, "goods")
                            productId = null
                            goodsId = id
                        }
                    )
                }
            }

            val scope = rememberCoroutineScope()
            if (listState.canScrollBackward) {
                ScrollToTopButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 10.dp),
                    onClick = { scope.launch { listState.animateScrollToItem(0) } }
                )
            }
        }

        // The sheet is shown when either id is set, and both are passed so the sheet can tell
        // which kind of entry opened it.
        if (productId != null || goodsId != null) {
            // Reference id and type are chosen the same way in both callbacks: the product id with
            // "product" when it is set, otherwise the goods id with "goods". For example, after a
            // product click on id 5, events carry origin_item_id 5 and type "product".
            GoodsBottomSheet(
                sheetState = bottomSheetState,
                productId = productId,
                goodsId = goodsId,
                onGoodsClick = { goods, index ->
                    val referenceId = if (productId != null) productId else goodsId
                    logAndOpenGoods(
                        goods,
                        index,
                        referenceId!!,
                        if (productId != null) "product" else "goods"
                    )
                },
                onGoodsImpression = { goods, index ->
                    val referenceId = if (productId != null) productId else goodsId
                    logGoodsImpression(
                        goods,
                        index,
                        referenceId!!,
                        if (productId != null) "product" else "goods"
                    )
                },
                onError = onError,
            )
        }
    }

    /**
     * Splits the screen between a herb list and a recommendation grid; both are given weight 1f,
     * so each takes half of the available height.
     */
    @Composable
    private fun showHerbScreen() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        Column(modifier = Modifier.fillMaxSize()) {
            // Each herb is shown as plain text; reaching the bottom asks the view model for more
            // herbs.
            HerbList(
                herbs = state.herbs,
                onLoadMore = { viewModel.loadMoreHerbs() },
                modifier = Modifier.weight(1f)
            )
            // The grid's clicks, impressions and paging all go straight to the view model rather
            // than to the activity's log helpers.
            RecommendationGoodsGrid(
                recommendations = state.items,
                uiState = state,
                onClickItem = { item, index -> viewModel.clickItem(item, index) },
                onImpressionItem = { item, index -> viewModel.impressItem(item, index) },
                onLoadMore = { viewModel.loadMore() },
                modifier = Modifier.weight(1f)
            )
        }
    }

    /**
     * Plain scrolling list of herb names that triggers onLoadMore whenever its last row becomes
     * visible, with a floating button overlaid in the bottom-end corner.
     */
    @Composable
    private fun HerbList(
        herbs: List<String>,
        onLoadMore: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // This scope is tied to the composition and is used to run the suspending scroll animation
        // from the click handler.
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()

        listState.OnBottomReached(onLoadMore)

        Box(modifier = modifier) {
            LazyColumn(state = listState) {
                items(herbs) { herb ->
                    Text(text = herb)
                }
            }
            // Scrolls the herb list back to its first item
            FloatingActionButton(
                onClick = { coroutineScope.launch { listState.animateScrollToItem(0) } },
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                // No content description is given, so accessibility services get no label for this
                // button.
                Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null)
            }
        }
    }

    /**
     * Two-column grid that renders each recommendation with the shared category list item, maps
     * goods options to badges, shows a spinner row while more items load, and opens a goods sheet
     * from an item's goods link.
     */
    @Composable
    private fun RecommendationGoodsGrid(
        recommendations: List<RecommendationItem>,
        uiState: RecommendationUiState,
        onClickItem: (RecommendationItem, Int) -> Unit,
        onImpressionItem: (RecommendationItem, Int) -> Unit,
        onLoadMore: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Holds the id of the last item whose goods link was tapped; it starts at 0 before any
        // tap.
        var goodsId by remember { mutableIntStateOf(0) }
        val sheetState: BottomSheetState = rememberBottomSheetState()
        val gridState = rememberLazyGridState()

        // Same paging trigger as the other grids, wired to the caller's onLoadMore.
        gridState.OnBottomReached(onLoadMore)

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier,
            state = gridState
        ) {
            // Keys combine the id with the position, so the same id repeated in the list still
            // yields distinct keys; id 7 at index 3 becomes "7_3".
            itemsIndexed(
                items = recommendations,
                key = { index, item -> "${item.id}_$index" }
            ) { index, recommendation ->
                val badges = recommendation.goodsOptions.mapNotNull { option ->
                    when (option) {
                        // Only the lowest-price and limited-price options become badges; every
                        // other option is dropped by mapNotNull, so an item without either option
                        // gets an empty badge array.
                        GoodsOption.LOWEST_PRICE -> ProductListBadge.LOWEST
                        GoodsOption.LIMITIED_PRICE -> ProductListBadge.LIMITED
                        else -> null
                    }
                }.toTypedArray()

                // Missing numeric fields are shown as 0, so an item with null salePrice and
                // originalPrice displays zero prices rather than failing.
                CategoryListItemContent(
                    recommendation.brandName,
                    recommendation.productName,
                    recommendation.rating ?: 0f,
                    recommendation.reviewCount ?: 0,
                    recommendation.discountRate ?: 0,
                    Modifier
                        .clickable { onClickItem(recommendation, index) }
                        .impression(recommendation.id) { onImpressionItem(recommendation, index) },
                    recommendation.imageUrl,
                    recommendation.capacity,
                    recommendation.isSoldOut,
                    recommendation.tags,
                    recommendation.label,
                    badges,
                    recommendation.isLiked,
                    recommendation.salePrice ?: 0,
                    recommendation.originalPrice ?: 0,
                    recommendation.displayType,
                ) {
                    // Sets the selected id first, then logs the click, then opens the sheet, so
                    // the sheet is shown with the newly tapped item's id.
                    goodsId = recommendation.id
                    trackOnSaleClick(recommendation.id, "goods")
                    sheetState.show()
                }
            }

            // While more items are loading, one extra row spanning both columns shows a progress
            // indicator after the last item.
            if (uiState.isLoadingMore) {
                item(span = { GridItemSpan(2) }) {
                    CircularProgressIndicator()
                }
            }
        }

        // The sheet content is always composed here with the current goodsId and sheetState.
        HProductBottomSheetContent(goodsId = goodsId, sheetState = sheetState)
    }

    /**
     * Sends the click to the view model's sendClickLog, passing the goods id and the target string
     * ("goods" from the grid).
     */
    private fun trackOnSaleClick(goodsId: Int, target: String) {
        viewModel.sendClickLog(goodsId, target)
    }
}
