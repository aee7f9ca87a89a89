/*
 * Drives the home search top bar: it turns view intents into actions, loads recommended keywords
 * into a StateFlow, and shows one keyword picked at random, together with its hint. It also
 * records impressions and clicks in the ad logger and in analytics, and opens either the search
 * screen or a product detail screen. recommendKeywords is the list that updateTopBarState draws
 * from. Each update replaces topBarState with a new object that has a fresh key. Until InitIntent
 * has started collection, a Tick finds an empty list and sets both the keyword and the hint to
 * null.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import ad.AdEvent
import app.ad.log.AdEventLogger
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import kr.co.dralero.valrazo.R
import app.intent.CategoryRepository
import app.intent.ProductIntentFactory2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.home.data.SearchKeywordRepository
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import model.ImpressionKeyword
import mvi.Action
import mvi.UiMarker
import mvi.ViewIntent
import kotlin.random.Random

class SearchTopBarViewModel(
    private val getUserIdUseCase: GetUserTokenUseCase,
    private val searchRepository: SearchKeywordRepository,
    private val createSearchEntranceIntent: CategoryRepository,
    private val createProductDetailIntent: ProductIntentFactory2,
) : BaseMviViewModel<ViewIntent, Action>() {
    /**
     * Keeps the running collection so a repeated LoadActivity does not start a second one. Once
     * this job has completed or been cancelled, the next LoadActivity starts a new one.
     */
    private var keywordCollectJob: Job? = null

    // 추천 키워드를 무작위로 고르기 위한 Random
    private val keywordRandom = Random(System.currentTimeMillis())

    private val recommendKeywords = MutableStateFlow<List<ImpressionKeyword>>(emptyList())
    val recommendKeywordsFlow: StateFlow<List<ImpressionKeyword>> = recommendKeywords

    /**
     * The key is a timestamp, so two states with the same keyword are still unequal.
     * MutableStateFlow skips values equal to the current one, so the fresh key makes every update
     * reach collectors.
     */
    data class TopBarKeyword(
        val recommendKeyword: ImpressionKeyword? = null,
        val hint: String? = null,
        val key: Long = System.currentTimeMillis(),
    ) : UiMarker

    private val topBarState = MutableStateFlow(TopBarKeyword())
    val topBarStateFlow: StateFlow<TopBarKeyword> = topBarState

    // 새로고침 이벤트
    private val refreshTick = MutableStateFlow(0L)
    /**
     * Starts at 0 and becomes the time of the last reselect, so each reselect emits a new, larger
     * value.
     */
    val refreshTickFlow: StateFlow<Long> = refreshTick

    /**
     * The token is fetched on every read and not cached.
     */
    private val userId: String
        get() = getUserIdUseCase.getUserToken()

    /**
     * 검색바 추천 키워드 노출 이벤트 추적
     */
    fun trackSearchImpression(
        context: Context,
        adId: Int,
        itemId: Int?
    ) {
        // 광고 이벤트 추적 (광고 Impression)
        if (adId > 0) {
            // 광고 노출 로그 (AdEventLogger)
            val adEvent = AdEvent(
                id = adId,
                code = "ad_search_input_keyword",
                userId = userId
            )
            // All ad-specific logging runs only when adId is positive. The UI_IMPRESSION below is
            // logged in every case.
            AdEventLogger.logImpression(context, adEvent, userId)

            // VALRAZO_AD_IMPRESSION 이벤트
            EventTracker.logTypedEvent(
                context,
                LogEventType.VALRAZO_AD_IMPRESSION,
                bundleOf(
                    "item_id" to adId,
                    "ad_name" to "ad_search_input_keyword"
                )
            )
        }

        // analytics - UI_IMPRESSION
        logRecommendImpression(context, itemId, adId)
    }

    private fun startKeywordCollection() {
        // 이미 수집 중이면 재시작하지 않음
        if (keywordCollectJob?.isActive == true) {
            return
        }

        // 새 수집 시작 전에 항상 상태 초기화
        resetTopBarState()

        keywordCollectJob =
            viewModelScope.launch {
                // If the upstream flow fails, catch emits one empty list instead. The bar then
                // falls back to a null keyword, and the coroutine does not end with an error.
                searchRepository
                    .getUserProfile(3)
                    .catch { emit(emptyList()) }
                    .collect { keywords ->
                        recommendKeywords.value = keywords
                        // Every emitted list triggers a new random pick. An empty list leaves both
                        // the keyword and the hint null.
                        updateTopBarState()
                    }
            }
    }

    fun getSearchHint(context: Context): String = context.getString(R.string.cosmetic_search)

    /**
     * 추천 키워드 클릭 로그 이벤트 타입 구분
     * 상품이 있을 때 : UI_CLICK, PRODUCT_CLICK
     * 검색으로 이동 클릭시 : UI_CLICK
     */
    private fun logRecommendClick(
        context: Context,
        recommendKeyword: ImpressionKeyword?,
    ) {
        // A missing keyword or trackingId becomes 0, and takeIf turns 0 into a null tracking_id in
        // the bundle.
        val trackingId = recommendKeyword?.trackingId ?: 0
        // When a product id is present, the same bundle is logged twice, once as UI_CLICK and once
        // as PRODUCT_CLICK. Otherwise, only a search-start UI_CLICK is logged.
        if (recommendKeyword?.product?.id != null) {
            val bundle =
                bundleOf(
                    "ui_name" to "recommended_search_term_item",
                    "item_id" to recommendKeyword.product.id,
                    "item_type" to "product",
                    "tracking_id" to trackingId.takeIf { it > 0 },
                )
            EventTracker.logTypedEvent(context, LogEventType.UI_CLICK, bundle)
            // analytics - PRODUCT_CLICK (UI_CLICK과 같은 번들)
            EventTracker.logTypedEvent(context, LogEventType.PRODUCT_CLICK, bundle)
        } else {
            // 검색으로 이동하는 경우
            val bundle =
                bundleOf(
                    "ui_name" to "actionbar_search_btn",
                    "event_name_hint" to "product_search_begin",
                )
            EventTracker.logTypedEvent(context, LogEventType.UI_CLICK, bundle)
        }
    }

    private fun logRecommendImpression(
        context: Context,
        itemId: Int?,
        adId: Int,
    ) {
        // tracking_id comes from adId, not from itemId. An adId of 0 or below leaves tracking_id
        // null, for example adId 0 with itemId 42 logs item_id 42 and a null tracking_id.
        val bundle =
            bundleOf(
                "ui_name" to "recommended_search_term_item",
                "item_id" to itemId,
                "item_type" to "product",
                "tracking_id" to adId.takeIf { it > 0 },
            )
        EventTracker.logTypedEvent(context, LogEventType.UI_IMPRESSION, bundle)
    }

    /**
     * 검색 상품 클릭 (광고 클릭)
     */
    fun trackAdClick(
        context: Context,
        adId: Int?,
    ) {
        // A null, zero or negative adId skips all three ad click logs.
        if (adId != null && adId > 0) {
            // 광고 클릭 로그 (AdEventLogger)
            val adEvent =
                AdEvent(
                    id = adId,
                    code = "ad_search_input_keyword",
                    userId = userId,
                )
            AdEventLogger.logClick(context, adEvent, userId)

            // AdEvent 로그
            AdEvent.log("search_product", adId)

            // VALRAZO_AD_CLICK 이벤트 로깅
            EventTracker.logTypedEvent(
                context,
                LogEventType.VALRAZO_AD_CLICK,
                bundleOf(
                    "item_id" to adId,
                    "ad_name" to "ad_search_input_keyword",
                ),
            )
        }
    }

    private fun updateTopBarState() {
        // randomOrNull returns null on an empty list, so the hint becomes null as well.
        val selected = recommendKeywords.value.randomOrNull(keywordRandom)
        topBarState.value =
            TopBarKeyword(
                recommendKeyword = selected,
                hint = selected?.keyword,
                key = System.currentTimeMillis(),
            )
    }

    /**
     * 검색 화면 또는 상품 상세로 이동
     */
    fun navigateToSearchOrProduct(
        context: Context,
        productId: Int?,
    ) {
        // 추천 키워드에 상품 아이디가 있을 경우 상세화면으로 이동
        if (productId != null) {
            // A product id opens the detail screen. The return stops the search screen from
            // opening as well.
            context.startActivity(
                createProductDetailIntent.newIntent(
                    context,
                    productId,
                    null,
                    null,
                    false,
                ),
            )
            return
        }

        context.startActivity(
            createSearchEntranceIntent.createIntent(context),
        )
    }

    /**
     * 새로고침 이벤트 발동
     */
    private fun markRefreshed() {
        refreshTick.value = System.currentTimeMillis()
    }

    private fun resetTopBarState() {
        topBarState.value =
            TopBarKeyword(
                recommendKeyword = null,
                hint = "",
                key = System.currentTimeMillis(),
            )
    }

    /**
     * Each action changes state only: LoadActivity starts collection, and the other actions update
     * a single flow each.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is LoadActivity,
            -> {
                startKeywordCollection()
            }

            is NextKeyword -> updateTopBarState()
            is Reset -> resetTopBarState()
            is MarkRefreshed -> markRefreshed()
        }
    }

    /**
     * Any intent not listed here throws, so every new intent type must be mapped here.
     */
    override fun mapIntent(intent: ViewIntent): Action =
        when (intent) {
            is InitIntent -> LoadActivity
            is Tick -> NextKeyword
            is OnActivityReselectedIntent -> MarkRefreshed
            else -> throw IllegalStateException("Unknown Intent : $intent")
        }

    fun onSearchBarClick(context: Context) {
        // 검색바 클릭 → 검색 화면 이동 로그
        EventTracker.logTypedEvent(
            context,
            LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "product_search_begin",
                "ui_name" to "actionbar_input",
            ),
        )
        // Passing null always opens the search screen.
        navigateToSearchOrProduct(context, null)
    }

    fun onRecommendKeywordClick(
        context: Context,
        recommendKeyword: ImpressionKeyword?,
    ) {
        // 추천 키워드 클릭 로깅
        logRecommendClick(context, recommendKeyword)

        // 광고 클릭 추적
        trackAdClick(context, recommendKeyword?.trackingId)

        // 네비게이션
        navigateToSearchOrProduct(context, recommendKeyword?.product?.id)
    }
}
