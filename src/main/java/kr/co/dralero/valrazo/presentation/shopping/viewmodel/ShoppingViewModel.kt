/*
 * Builds the shopping home screen's list from two independent sources and exposes it as LiveData
 * state. refresh resets the state to Empty, then starts a coroutine that fetches up to nine
 * remote-config-gated recommendation sections in parallel, and an RxJava chain that loads the
 * first page of AI-recommended goods. Each load writes its own backing list (sectionItems or
 * goodsItems) and calls publishResult, which emits both lists joined, sections first. loadNextPage
 * continues the goods paging, using the number of goods already held as the offset. UI actions
 * come back through onViewEvent and are re-emitted on events.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.Resource
import benefit.BrandHallEntity
import benefit.BrandHallGoodsItem
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.shopping.usecase.GetShoppingRecommendationsUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.ObserveRecommendationsUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetNicknameUseCase
import kr.co.dralero.valrazo.presentation.retrofit.delayed
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import recommendation.RecommendationItem
import recommendation.GetRecommendationsUseCase
import recommendation.RecommendationResult
import rx.convert
import shopping.DailySpecialsAIMeta
import shopping.DailySpecialsAIMetaMapper
import shopping.DailySpecialsGoods
import shopping.DailySpecialsGoodsMapper
import shopping.RecommendationSection
import shopping.ShoppingItem
import qi.UiEvent as UiAction

/**
 * The four use cases supply the nickname for the goods header, the keyed recommendation sections,
 * the brand hall section and the paged AI goods.
 */
class ShoppingViewModel(
    private val getUserNickNameUserCase: GetNicknameUseCase,
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
    private val getBrandHallRecommendUseCase: ObserveRecommendationsUseCase,
    private val getAIRecommendationUseCase: GetShoppingRecommendationsUseCase
) : BaseViewModel() {

    /**
     * Holds the last UI action relayed by onViewEvent, each wrapped in a new Resource.
     */
    private val _events = MutableLiveData<Resource<ViewEvent>>()
    val events: LiveData<Resource<ViewEvent>> get() = _events
    /**
     * Actions that are not a ViewEvent are dropped. It uses setValue, so it must be called on the
     * main thread.
     */
    fun onViewEvent(viewEvent: UiAction) {
        (viewEvent as? ViewEvent)?.let { _events.value = Resource(it) }
    }

    /**
     * Starts as Empty and returns to Empty on each refresh until the next publishResult.
     */
    private val _state: MutableLiveData<UiState> = MutableLiveData(UiState.Empty)
    val state: LiveData<UiState> get() = _state

    /**
     * Holds at most one item, the RecommendationSections built by loadShoppingSections, and is
     * always listed before goodsItems.
     */
    private val sectionItems: MutableList<ShoppingItem> = mutableListOf()
    /**
     * Paged AI goods, with a Header before them when the first page was non-empty. It is cleared
     * when a first-page load is subscribed.
     */
    private val goodsItems: MutableList<ShoppingItem> = mutableListOf()
    /**
     * True while a goods page request is subscribed and not yet finished; only setPageLoading
     * changes it.
     */
    var loading: Boolean = false
        private set
    /**
     * True while fewer goods are held than the server's total count. It is reset to false at the
     * start of each first-page load.
     */
    var hasMore: Boolean = false
        private set

    /**
     * Both loads run concurrently and each publishes on its own, so sections or goods may appear
     * alone at first; the later load emits the full list.
     */
    fun refresh() {
        resetState()
        loadShoppingSections()
        loadRecommendations(0)
    }

    /**
     * Loads one page of AI goods starting at offset. Offset 0 means a fresh first page that
     * replaces what is held; any other offset appends.
     */
    fun loadRecommendations(offset: Int) {
        // Disposes any earlier page subscription still running, so a stale page cannot append
        // after a newer request. Everything else in the composite disposable is disposed with it.
        compositeDisposable().clear()
        getAIRecommendationUseCase.getRecommendations(offset)
            .delayed(if (offset == 0) 400 else 0)
            .convert()
            .map {
                // it.first is the AI meta and it.second the page. The same meta is mapped and
                // attached to every goods item of the page.
                val items = it.second.list.map { each ->
                    ShoppingItem.GoodsItem(
                        meta = DailySpecialsAIMetaMapper.map(it.first),
                        dailySpecialsGoods = DailySpecialsGoodsMapper.map(each)
                    )
                }
                val itemList: MutableList<ShoppingItem> = mutableListOf()
                // The nickname header is added only on the first page and only if that page has
                // goods, so an empty result shows no header.
                if (offset == 0 && items.isNotEmpty())
                    itemList.add(ShoppingItem.Header(getUserNickNameUserCase.getNickname()))
                itemList.addAll(items)
                // Pairs the server's total goods count with this page's items for the subscriber.
                it.second.totalCount to itemList
            }
            .doOnSubscribe {
                // Clearing at subscription rather than on success means a failed first page leaves
                // no goods behind.
                if (offset == 0) {
                    goodsItems.clear()
                    hasMore = false
                }
                setPageLoading(true)
            }.doFinally { setPageLoading(false) }
            .subscribe(
                { result ->
                    goodsItems.addAll(result.second)
                    // Counts goods only and skips the header. Example: total 45 and a first page
                    // of 20 goods plus the header gives 21 items, a count of 20 and hasMore true;
                    // loadNextPage then asks for offset 20.
                    val goodsCount = goodsItems.count { each -> each is ShoppingItem.GoodsItem }
                    hasMore = goodsCount < result.first
                    // An empty first page publishes nothing and leaves the state to the sections
                    // load. Later pages always publish with isMoreLoaded true. The error handler
                    // below uses the same rule: a failed later page re-publishes the current list
                    // unchanged, and hasMore stays as it was.
                    if (offset != 0 || goodsItems.isNotEmpty()) publishResult(offset != 0)
                },
                { if (offset != 0 || goodsItems.isNotEmpty()) publishResult(offset != 0) }
            ).addTo(compositeDisposable())
    }

    /**
     * Calling this while a page is loading restarts that page, because loadRecommendations first
     * clears the previous subscription.
     */
    fun loadNextPage() {
        // The next offset is the number of goods already loaded.
        loadRecommendations(goodsItems.count { it is ShoppingItem.GoodsItem })
    }

    /**
     * Fetches all sections in parallel, rebuilds sectionItems once all have finished, then
     * publishes. refreshing stays true across the whole wait.
     */
    fun loadShoppingSections() {
        viewModelScope.launch {
            prepareLoad()

            // Each section fetch yields null when its remote config switch is off. Otherwise it
            // takes the first emission of the use case's flow, and any failure also becomes null,
            // so one failing section does not stop the others.
            val deferredCustomRecommend = async {
                if (!RemoteConfigManager.isShowRecommendShoppingCustom()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-custom", null, experimentConfig = RemoteConfigManager.getRecommendShoppingCustom()
                    ).first()
                }.getOrNull()
            }

            // The brand hall section uses its own use case and yields a BrandHallEntity rather
            // than a RecommendationResult.
            val deferredBrandHallRecommend = async {
                if (!RemoteConfigManager.isShowRecommendShoppingAd()) return@async null
                runCatching { getBrandHallRecommendUseCase.observeRecommendations().first() }.getOrNull()
            }

            // The suggestion fetches differ only in inventory key and remote config getters. Each
            // key string passed here is repeated as shopSectionId when the section is built.
            val deferredSuggestionRecommend5All = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion5()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion5", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion5()
                    ).first()
                }.getOrNull()
            }
            val deferredSuggestionRecommend7All = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion7()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion7", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion7()
                    ).first()
                }.getOrNull()
            }
            val deferredSuggestionRecommendAll2 = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion2()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion2", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion2()
                    ).first()
                }.getOrNull()
            }
            val deferredSuggestionRecommendAll6 = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion6()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion6", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion6()
                    ).first()
                }.getOrNull()
            }

            val deferredSuggestionRecommendAll = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion()
                    ).first()
                }.getOrNull()
            }

            val deferredSuggestionRecommendAll3 = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion3()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion3", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion3()
                    ).first()
                }.getOrNull()
            }

            val deferredSuggestionRecommendAll4 = async {
                if (!RemoteConfigManager.isShowRecommendShoppingSuggestion4()) return@async null
                runCatching {
                    getRecommendationsUseCase.execute(
                        "shopping-suggestion4", null, experimentConfig = RemoteConfigManager.getRecommendShoppingSuggestion4()
                    ).first()
                }.getOrNull()
            }

            // awaitAll returns results in argument order, and the casts below index into that
            // order, so any reordering here must be mirrored there.
            val awaitResults = awaitAll(
                deferredCustomRecommend,
                deferredBrandHallRecommend,
                deferredSuggestionRecommend5All,
                deferredSuggestionRecommend7All,
                deferredSuggestionRecommendAll2,
                deferredSuggestionRecommendAll6,
                deferredSuggestionRecommendAll,
                deferredSuggestionRecommendAll3,
                deferredSuggestionRecommendAll4,
            )

            // A mismatched type casts to null without failing, so a wrong index would just hide a
            // section.
            val customRecommend = awaitResults[0] as? RecommendationResult
            val brandHallRecommend = awaitResults[1] as? BrandHallEntity
            val suggestionRecommend5All = awaitResults[2] as? RecommendationResult
            val suggestionRecommend7All = awaitResults[3] as? RecommendationResult
            val suggestionRecommendAll2 = awaitResults[4] as? RecommendationResult
            val suggestionRecommendAll6 = awaitResults[5] as? RecommendationResult
            val suggestionRecommendAll = awaitResults[6] as? RecommendationResult
            val suggestionRecommendAll3 = awaitResults[7] as? RecommendationResult
            val suggestionRecommendAll4 = awaitResults[8] as? RecommendationResult

            // Clearing and then inserting keeps exactly one sections item, even after repeated
            // loads.
            sectionItems.clear()

            // The sections item is added even when every fetch returned null; each null result
            // leaves its own slot null.
            sectionItems.add(
                0,
                ShoppingItem.RecommendationSections(
                    customRecommend = customRecommend?.let {
                        // The experiment config id is read from RemoteConfigManager again here
                        // rather than taken from the fetch. Missing tracking params become an
                        // empty map, and a missing subtitle becomes an empty string.
                        RecommendationSection(
                            shopSectionId = "shopping-custom",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingCustom(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    brandHallRecommend = brandHallRecommend,
                    suggestionRecommendAll5 = suggestionRecommend5All?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion5",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion5(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    suggestionRecommendAll7 = suggestionRecommend7All?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion7",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion7(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    suggestionRecommendAll2 = suggestionRecommendAll2?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion2",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion2(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    suggestionRecommendAll6 = suggestionRecommendAll6?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion6",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion6(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    suggestionRecommendAll = suggestionRecommendAll?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    suggestionRecommendAll3 = suggestionRecommendAll3?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion3",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion3(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    },
                    suggestionRecommendAll4 = suggestionRecommendAll4?.let {
                        RecommendationSection(
                            shopSectionId = "shopping-suggestion4",
                            experimentConfigId = RemoteConfigManager.getRecommendShoppingSuggestion4(),
                            sectionId = it.info.id,
                            trackingId = it.info.tracking.trackingId,
                            trackingParams = it.info.tracking.params ?: emptyMap(),
                            itemSubtitle = it.info.subtitle ?: "",
                            shouldShowSubtitle = it.info.isVisible,
                            goods = it.goods.map { g -> RecommendationItem.fromResponse(g) }
                        )
                    }
                )
            )

            // Emits the sections together with whatever goods are already held; isMoreLoaded is
            // false.
            publishResult()

            // Runs only after publishResult, so refreshing turns false once the state already
            // holds the sections.
            finishLoad()
        }
    }

    /**
     * Called from the Rx chain's doOnSubscribe and doFinally, so loading also drops on error or
     * disposal.
     */
    private fun setPageLoading(value: Boolean) { loading = value; }

    private val refreshingData = MutableLiveData(false)
    /** True from [prepareLoad] until [finishLoad] (the sections' whole reload); the shopping home observes it. */
    val refreshing: LiveData<Boolean> = refreshingData
    /**
     * postValue lets these run from any thread. As with any postValue, a true followed quickly by
     * false may reach observers only as false.
     */
    private fun prepareLoad() = refreshingData.postValue(true)
    private fun finishLoad() = refreshingData.postValue(false)

    /**
     * Only the state is reset; the backing lists are cleared by the loads themselves.
     */
    private fun resetState() { _state.value = UiState.Empty }
    /**
     * sectionItems + goodsItems builds a new list, so later changes to either backing list do not
     * alter a state that was already emitted.
     */
    private fun publishResult(isMoreLoaded: Boolean = false) {
        _state.value = UiState.Result((sectionItems + goodsItems), isMoreLoaded)
    }

    /**
     * Empty comes before any result. Result carries the combined list and whether it came from a
     * later page.
     */
    interface UiState {
        data object Empty : UiState
        data class Result(val items: List<ShoppingItem>, val isMoreLoaded: Boolean) : UiState
    }

    @Suppress("DataClassShouldBeImmutable")
    interface ViewEvent : UiAction {
        data class ClickShoppingRecommendGoods(
            val inventory: String?,
            val index: Int,
            val goods: RecommendationItem
        ) : ViewEvent {
            /**
             * Because trackingName is declared in the body, it is not part of equals, hashCode or
             * copy. Example: inventory shopping-suggestion5 gives recommend_shopping_suggestion5,
             * and a null inventory gives recommend_null.
             */
            val trackingName = "recommend_${inventory?.replace("-", "_")}"
        }
        data class ClickShoppingRecommendMore(
            val deeplink: String?,
            val inventory: String?,
            val experimentConfig: String?
        ) : ViewEvent {
            /**
             * Follows the same pattern with a _more suffix: shopping-custom gives
             * recommend_shopping_custom_more.
             */
            val trackingName = "recommend_${inventory?.replace("-", "_")}_more"
        }
        data class ImpressionShoppingRecommendGoods(
            val inventory: String?,
            val index: Int,
            val goods: RecommendationItem
        ) : ViewEvent {
            /**
             * Builds the same name as the click event for the same inventory, so clicks and
             * impressions of one section share a tracking name.
             */
            val trackingName = "recommend_${inventory?.replace("-", "_")}"
        }

        /**
         * AI goods events carry the page meta together with the goods item, as built in
         * loadRecommendations.
         */
        data class ImpressionAIRecommendGoods(
            val index: Int,
            val meta: DailySpecialsAIMeta,
            val dailySpecialsGoods: DailySpecialsGoods
        ) : ViewEvent
        data class ClickAIRecommendGoods(
            val index: Int,
            val meta: DailySpecialsAIMeta,
            val dailySpecialsGoods: DailySpecialsGoods
        ) : ViewEvent

        /**
         * Brand hall events identify the brand by brandId, alongside the goods item and its index.
         */
        data class ImpressionBbpRecommendGoods(
            val index: Int,
            val brandId: Int,
            val goods: BrandHallGoodsItem,
        ) : ViewEvent
        data class ClickBbpRecommendGoods(
            val index: Int,
            val brandId: Int,
            val goods: BrandHallGoodsItem,
        ) : ViewEvent
        /**
         * Carries only the brand id of the brand hall section.
         */
        data class ClickBbpRecommendMore(
            val brandId: Int
        ) : ViewEvent

        /**
         * Reports where a section was laid out, giving its Compose LayoutCoordinates and a section
         * key.
         */
        data class GlobalPositioned(
            val section: String,
            val layoutCoordinates: LayoutCoordinates
        ) : ViewEvent
    }

    companion object

}
