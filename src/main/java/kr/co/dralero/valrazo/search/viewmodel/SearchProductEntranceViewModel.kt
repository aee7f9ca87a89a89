/*
 * Backs a search entrance screen: UI events arrive as SearchIntent, mapIntent turns each into the
 * SearchAction of the same name, and handleAction either calls a callback property the host has
 * assigned or emits into one of two shared flows. Separately, loadBanners and loadHomeContent run
 * RxJava Singles whose results land in LiveData, while updateLoading and collectSearchTrends run
 * coroutines that write StateFlows. The callbacks and flow collectors must be in place before
 * intents are sent, because an unset callback or an uncollected flow drops the event without
 * error. Rx subscriptions are added to compositeDisposable so they end with the view model.
 */
package kr.co.dralero.valrazo.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import benefit.Banner
import benefit.BannerPosition
import bestselling.BestSellingItem
import bestselling.BestSellingMapper
import entity.ProductCardEntity
import image.GetImageSizeUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.ranking.GetRankingAgeDetailsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetPendingReviewDraftsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetEffectFeelingRecommendKeywordsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetProductHistoryUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchMdPicksUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchTrendsUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.GetCommerceEventUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import mvi.Action
import mvi.UiMarker
import mvi.ViewIntent
import rx.RxConverter
import section.BannerSection

/**
 * The commerce-event use case is queried only for the search-entrance banner position, and the
 * image-size use case only sizes that banner row.
 */
class SearchProductEntranceViewModel(
    private val getSearchMdPicksUseCase: GetSearchMdPicksUseCase,
    private val getSearchTrendsUseCase: GetSearchTrendsUseCase,
    private val getPopularDealEventsUseCase: GetCommerceEventUseCase,
    private val getImageSizeUseCase: GetImageSizeUseCase,
    private val getProductHistoryUseCase: GetProductHistoryUseCase,
    private val getPendingReviewDraftsUseCase: GetPendingReviewDraftsUseCase,
    private val getRankingAgeDetailsUseCase: GetRankingAgeDetailsUseCase,
    private val getEffectFeelingRecommendKeywordsUseCase: GetEffectFeelingRecommendKeywordsUseCase,
) : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * Every intent here has a SearchAction twin with the same fields, so a new intent needs a new
     * action plus a branch in mapIntent, whose when must cover every subclass to compile.
     */
    sealed class SearchIntent : ViewIntent {
        data class RecommendKeywordClick(
            val keyword :String, val index: Int
        ) :SearchIntent()

        data class  RecommendKeywordImpression(
            val keywords :List<String>
        ):SearchIntent()

        data class BestSellingClick(
            val index: Int,
            val bestSelling: BestSellingItem
        ) : SearchIntent()

        data class BestSellingImpression(
            val index: Int,
            val bestSelling: BestSellingItem
        ) : SearchIntent()

        data class ShoppingTabBannerClick(
            val index: Int,
            val banner: Banner
        ) : SearchIntent()

        data class ShoppingTabBannerImpression(
            val index: Int,
            val banner: Banner
        ) : SearchIntent()

        data class ImpressionRecentlyViewedProduct(
            val productId: Int,
            val index: Int
        ) : SearchIntent()

        data class ImpressionDraftReviewProduct(
            val productId: Int,
            val index: Int
        ) : SearchIntent()

        data class ImpressionAgeRankingProduct(
            val productId: Int,
            val index: Int
        ) : SearchIntent()

        data class  RecentlyProductClick(
            val product: ProductCardEntity,
            val index: Int
        ) : SearchIntent()

        data class DraftReviewProductClick(
            val product: ProductCardEntity,
            val index: Int
        ) : SearchIntent()

        data class AgeRankingProductClick(
            val product: ProductCardEntity,
            val index: Int
        ) : SearchIntent()

        /**
         * Carries no data, so it is a singleton and is matched by equality rather than with is.
         */
        object ReloadClick : SearchIntent()

    }

    /**
     * Copying fields unchanged from the intent keeps the view layer decoupled from what
     * handleAction does with them.
     */
    sealed class SearchAction : Action {

        data class  RecommendKeywordClick(
            val keyword :String, val index: Int
        ) :SearchAction()

        data class  RecommendKeywordImpression(
            val keywords :List<String>
        ):SearchAction()
        data class BestSellingClick(
            val index: Int,
            val bestSelling: BestSellingItem
        ) : SearchAction()

        data class BestSellingImpression(
            val index: Int,
            val bestSelling: BestSellingItem
        ) : SearchAction()

        data class ShoppingTabBannerClick(
            val index: Int,
            val banner: Banner
        ) : SearchAction()

        data class ShoppingTabBannerImpression(
            val index: Int,
            val banner: Banner
        ) : SearchAction()

        data class ImpressionRecentlyViewedProduct(
            val productId: Int,
            val index: Int
        ) : SearchAction()

        data class ImpressionDraftReviewProduct(
            val productId: Int,
            val index: Int
        ) : SearchAction()

        data class ImpressionAgeRankingProduct(
            val productId: Int,
            val index: Int
        ) : SearchAction()

        data class RecentlyProductClick(
            val product: ProductCardEntity,
            val index: Int
        ) : SearchAction()

        data class DraftReviewProductClick(
            val product: ProductCardEntity,
            val index: Int
        ) : SearchAction()

        data class AgeRankingProductClick(
            val product: ProductCardEntity,
            val index: Int
        ) : SearchAction()
        object ReloadClick : SearchAction()
    }

    /**
     * Click events keep the whole product card so a collector can act on it, and they are emitted
     * on productEvents.
     */
    sealed class ProductEvent {

        data class RecentlyViewedProduct(
            val product: ProductCardEntity,
            val index: Int
        ) : ProductEvent()

        data class DraftReviewProduct(
            val product: ProductCardEntity,
            val index: Int
        ) : ProductEvent()

        data class AgeRankingProduct(
            val product: ProductCardEntity,
            val index: Int
        ) : ProductEvent()

    }

    /**
     * Impression events keep only the product id and its position, and they are emitted on
     * itemEvents rather than productEvents.
     */
    sealed class ProductIdEventHolder {
        data class RecentlyViewedProduct(
            val productId: Int,
            val index: Int
        ) : ProductIdEventHolder()

        data class DraftReviewProduct(
            val productId: Int,
            val index: Int
        ) : ProductIdEventHolder()

        data class AgeRankingProduct(
            val productId: Int,
            val index: Int
        ) : ProductIdEventHolder()
    }

    /**
     * Describes the lower part of the screen built by updateLoading: draft reviews, recent views
     * and an age ranking.
     */
    sealed class UiState : UiMarker {

        data class Success(
            val draftReviewProducts: List<ProductCardEntity>,
            val recentlyViewedProducts: List<ProductCardEntity>,
            val ageLabel: String,
            val ageRankingProducts: List<ProductCardEntity>,
        ) : UiState() {
            /**
             * True only when all three lists are empty; ageLabel is ignored, so lists sized 0, 0
             * and 3 give false.
             */
            val isEmpty = recentlyViewedProducts.isEmpty() &&
                draftReviewProducts.isEmpty() &&
                ageRankingProducts.isEmpty()
        }

        object LoadingState : UiState()
        data class Error(val throwable: Throwable) : UiState()
    }
    /**
     * Holds the trends' update time, reformatted for display, or an empty string when it cannot be
     * parsed.
     */
    private val _dateText = MutableLiveData<String>()
    val dateText: LiveData<String> = _dateText

    /** Where the result tabs' horizontally scrolled rows sit, so a touch inside them keeps the pager from swiping. */
    val itemCoordinates = mutableMapOf<String, androidx.compose.ui.layout.LayoutCoordinates>()

    /** The outcome of the last text search the result tabs ran. */
    val searchResult = MutableLiveData<resource.Resource<Unit>>()

    /**
     * Holds MD picks followed by search trends after loadHomeContent succeeds, or an empty list
     * after it fails.
     */
    private val _productList = MutableLiveData<List<BestSellingItem>>()
    val productList: LiveData<List<BestSellingItem>> = _productList


    /**
     * Set by loadBanners to the banners with their image size, or to BannerSection.empty() when
     * any step fails.
     */
    private val _bannerState = MutableLiveData<BannerSection>()
    val bannerState: LiveData<BannerSection> = _bannerState


    /**
     * Starts empty and is replaced wholesale by each list the recommend-keyword flow emits.
     */
    private val _keywords = MutableStateFlow<List<String>>(emptyList())
    val keywords : StateFlow<List<String>> = _keywords

    /**
     * Starts in LoadingState, so the screen shows loading until updateLoading finishes once.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.LoadingState)
    val uiState: StateFlow<UiState> = _uiState


    /**
     * The host assigns these; handleAction calls them with a safe call, so while one is null its
     * matching action is dropped without error.
     */
    var onKeywordClick: ((String, Int) -> Unit)? = null
    var onKeywordImpression: ((List<String>) -> Unit)? = null
    var onBannerClick: ((Int, Banner) -> Unit)? = null
    var onBannerImpression: ((Int, Banner) -> Unit)? = null
    var onBestSellingClick: ((Int, BestSellingItem) -> Unit)? = null
    var onBestSellingImpression: ((Int, BestSellingItem) -> Unit)? = null
    var onSeeAllBestSellingClick: (() -> Unit)? = null
    var onReloadClick: (() -> Unit)? = null
    var onSeeAllRankingClick: (() -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    /**
     * Built with no replay and no buffer, so emit waits for current subscribers and an event sent
     * while nothing collects is lost.
     */
    private val _itemEvent = MutableSharedFlow<ProductIdEventHolder>()
    val itemEvents: SharedFlow<ProductIdEventHolder> = _itemEvent

    private val _productEvent = MutableSharedFlow<ProductEvent>()
    val productEvents: SharedFlow<ProductEvent> = _productEvent


    /**
     * The base class works with plain ViewIntent; the cast means any intent that is not a
     * SearchIntent throws ClassCastException.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return mapIntent(intent as SearchIntent)
    }

    /**
     * Maps each intent one-to-one to its action, copying fields in the same order.
     */
    fun mapIntent(intent: SearchIntent): SearchAction =
        when (intent) {
            is SearchIntent.RecommendKeywordClick ->
                SearchAction.RecommendKeywordClick(intent.keyword, intent.index)

            is SearchIntent.RecommendKeywordImpression ->
                SearchAction.RecommendKeywordImpression(intent.keywords)

            is SearchIntent.BestSellingClick ->
                SearchAction.BestSellingClick(intent.index, intent.bestSelling)

            is SearchIntent.BestSellingImpression ->
                SearchAction.BestSellingImpression(intent.index, intent.bestSelling)

            is SearchIntent.ShoppingTabBannerClick ->
                SearchAction.ShoppingTabBannerClick(intent.index, intent.banner)

            is SearchIntent.ShoppingTabBannerImpression ->
                SearchAction.ShoppingTabBannerImpression(intent.index, intent.banner)

            is SearchIntent.ImpressionRecentlyViewedProduct ->
                SearchAction.ImpressionRecentlyViewedProduct(intent.productId, intent.index)

            is SearchIntent.ImpressionDraftReviewProduct ->
                SearchAction.ImpressionDraftReviewProduct(intent.productId, intent.index)

            is SearchIntent.ImpressionAgeRankingProduct ->
                SearchAction.ImpressionAgeRankingProduct(intent.productId, intent.index)

            is SearchIntent.RecentlyProductClick ->
                SearchAction.RecentlyProductClick(intent.product, intent.index)

            is SearchIntent.DraftReviewProductClick ->
                SearchAction.DraftReviewProductClick(intent.product, intent.index)

            is SearchIntent.AgeRankingProductClick ->
                SearchAction.AgeRankingProductClick(intent.product, intent.index)

            SearchIntent.ReloadClick -> SearchAction.ReloadClick
        }


    /**
     * Same narrowing as mapIntent, so only SearchAction values are accepted.
     */
    override fun handleAction(action: Action) {
        handleAction(action as SearchAction)
    }

    /**
     * Keyword, best-selling, banner and reload actions go to callbacks synchronously, while
     * product clicks and impressions go through coroutine emits because SharedFlow.emit suspends.
     */
    fun handleAction(action: SearchAction) {
        when (action) {

            is SearchAction.RecommendKeywordClick ->
                onKeywordClick?.invoke(action.keyword, action.index)

            is SearchAction.RecommendKeywordImpression ->
                onKeywordImpression?.invoke(action.keywords)


            is SearchAction.BestSellingClick ->
                onBestSellingClick?.invoke(action.index, action.bestSelling)

            is SearchAction.BestSellingImpression ->
                onBestSellingImpression?.invoke(action.index, action.bestSelling)

            is SearchAction.ShoppingTabBannerClick ->
                onBannerClick?.invoke(action.index, action.banner)

            is SearchAction.ShoppingTabBannerImpression ->
                onBannerImpression?.invoke(action.index, action.banner)

            // Plain object branch, matched without is.
            SearchAction.ReloadClick ->
                onReloadClick?.invoke()

            is SearchAction.RecentlyProductClick -> emitRecentlyViewedProductEvent(action.product,action.index)

            is SearchAction.DraftReviewProductClick -> emitDraftReviewProductEvent(action.product,action.index)

            is SearchAction.AgeRankingProductClick -> emitAgeRankingProductEvent(action.product,action.index)

            is SearchAction.ImpressionAgeRankingProduct -> emitAgeRankingProductIdEvent(action.productId,action.index)
            is SearchAction.ImpressionDraftReviewProduct -> emitDraftReviewProductIdEvent(action.productId,action.index)
            is SearchAction.ImpressionRecentlyViewedProduct -> emitRecentlyViewedProductIdEvent(action.productId,action.index)
        }
    }


    /**
     * Each impression emits from its own coroutine on viewModelScope, so it is cancelled when the
     * view model is cleared and never blocks the caller.
     */
    private fun emitAgeRankingProductIdEvent(productId: Int, index: Int) {
        viewModelScope.launch {
            _itemEvent.emit(
                ProductIdEventHolder.AgeRankingProduct(
                    productId = productId,
                    index = index
                )
            )
        }
    }

    /**
     * Same pattern as the age-ranking impression, only wrapped as DraftReviewProduct.
     */
    private fun emitDraftReviewProductIdEvent(productId: Int, index: Int) {
        viewModelScope.launch {
            _itemEvent.emit(
                ProductIdEventHolder.DraftReviewProduct(
                    productId = productId,
                    index = index
                )
            )
        }
    }

    /**
     * Same pattern again, wrapped as RecentlyViewedProduct.
     */
    private fun emitRecentlyViewedProductIdEvent(productId: Int, index: Int) {
        viewModelScope.launch {
            _itemEvent.emit(
                ProductIdEventHolder.RecentlyViewedProduct(
                    productId = productId,
                    index = index
                )
            )
        }
    }


    /**
     * Click events go to productEvents with the full card; impressions go to itemEvents with only
     * the id.
     */
    private fun emitAgeRankingProductEvent(product: ProductCardEntity, index: Int) {
        viewModelScope.launch {
            _productEvent.emit(
                ProductEvent.AgeRankingProduct(product, index)
            )
        }
    }

    /**
     * Same as the age-ranking click, wrapped as DraftReviewProduct.
     */
    private fun emitDraftReviewProductEvent(product: ProductCardEntity, index: Int) {
        viewModelScope.launch {
            _productEvent.emit(
                ProductEvent.DraftReviewProduct(product, index)
            )
        }
    }

    /**
     * Same as the age-ranking click, wrapped as RecentlyViewedProduct.
     */
    private fun emitRecentlyViewedProductEvent(product: ProductCardEntity, index: Int) {
        viewModelScope.launch {
            _productEvent.emit(
                ProductEvent.RecentlyViewedProduct(product, index)
            )
        }
    }


    /**
     * Fetches banners for the search entrance, then chains a second Single for the image size so
     * the section is built only once both are known; an empty banner list uses the default size
     * instead of failing.
     */
    fun loadBanners() {
        val single =
            getPopularDealEventsUseCase.getCommerceEvent(BannerPosition.SEARCH_ENTRANCE)
                .flatMap { banners ->
                    // Image size of the first banner, or the default size when there is none
                    (banners.firstOrNull()?.let { banner ->
                        getImageSizeUseCase.sizeFor(banner.imageUrl)
                    } ?: getImageSizeUseCase.defaultSize())
                        .map { imageSize -> BannerSection(banners, imageSize) }
                }
        // A failure in either the banner fetch or the size lookup reaches the error callback,
        // which shows an empty section instead of keeping stale banners.
        val disposable = RxConverter.convert(single).subscribe(
            { _bannerState.value = it },
            { _bannerState.value = BannerSection.empty() }
        )
        // Adding the subscription to the base class's composite lets it be disposed together with
        // the view model's other Rx work.
        disposable.addTo(compositeDisposable)
    }


    /**
     * Passing false keeps the current content on screen while reloading, and passing true first
     * switches to LoadingState. The three use cases run one after another, so if any of them
     * throws, the results already fetched are discarded and the whole state becomes Error.
     */
    fun updateLoading(isLoading: Boolean) {
        viewModelScope.launch {
            if (isLoading) {
                _uiState.value = UiState.LoadingState
            }
            try {
                val draftReviewProducts = getPendingReviewDraftsUseCase()
                val recentlyViewedProducts = getProductHistoryUseCase()
                val ageRanking = getRankingAgeDetailsUseCase()
                _uiState.value = UiState.Success(
                    draftReviewProducts = draftReviewProducts,
                    recentlyViewedProducts = recentlyViewedProducts,
                    ageLabel = ageRanking.label,
                    ageRankingProducts = ageRanking.products,
                )
            } catch (e: Exception) {
                // Error keeps the exception so the view can decide how to present it.
                _uiState.value = UiState.Error(e)
            }
        }
    }

    /**
     * Each call starts a new collector on viewModelScope; when the upstream fails, catch emits one
     * empty list, which clears the keywords, and the flow then completes.
     */
    fun collectSearchTrends() {
        viewModelScope.launch {
            getEffectFeelingRecommendKeywordsUseCase()
                .catch { emit(emptyList()) }
                .collect { _keywords.value = it }
        }
    }

    /**
     * Single.zip waits for both requests and fails if either fails, so product list and date are
     * set together or the error branch leaves an empty list.
     */
    fun loadHomeContent() {
        val single =
            Single.zip(
                getSearchMdPicksUseCase(),
                getSearchTrendsUseCase(),
                ::Pair
            )
        ApiCallHelper.subscribe(
            RxConverter.convert(single),
            { pair ->
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
                // The input pattern expects an ISO-style timestamp with a zone offset such as
                // +09:00; both formatters use the device's default locale and time zone, so the
                // displayed hour is shifted into local time.
                val outputFormat = SimpleDateFormat("yyyy.MM.dd HH시 기준")
                _dateText.value =
                    try {
                        // parse throws ParseException on bad text, and the null guard sends a null
                        // result down the same path, so either failure shows an empty date.
                        val date = format.parse(pair.second.updatedAt) ?: throw ParseException(
                            "Date is null.",
                            0
                        )
                        outputFormat.format(date)
                    } catch (e: ParseException) {
                        ""
                    }

                // MD picks come first, then trends, each mapped with true as the second argument;
                // two picks and three trends give five items, with the picks at indices 0 and 1.
                _productList.value = listOf(
                    pair.first.map { BestSellingMapper.fromMdPick(it, true) },
                    pair.second.trends.map { BestSellingMapper.fromSearchTrend(it, true) }
                ).flatten()
            },
            { _productList.value = listOf() }
        ).addTo(compositeDisposable)
    }
}
