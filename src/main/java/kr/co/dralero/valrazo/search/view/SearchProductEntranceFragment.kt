/*
 * Builds the product search entry screen as a Compose view that renders SearchProductEntrance with
 * two fragment-scoped view models, and turns that view model's click and impression callbacks into
 * navigation and analytics. onCreateView only sets the Compose content. onViewCreated then reads a
 * user, assigns every callback lambda on the view models, and finally asks them to load data.
 * Clicks start activities built by injected intent factories or open links through DeepLinkRouter,
 * and both clicks and impressions are sent to EventTracker as bundles keyed by ui_name, item_id,
 * index and, for some events, event_name_hint.
 */
package kr.co.dralero.valrazo.search.view

import user.User
import bannerad.RandomBannerAd
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import bestselling.BestSellingItem
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import benefit.Banner
import app.dto.ProductKind as GoodsType
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.search.view.compose.SearchProductEntrance
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import app.intent.ProductIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.SearchActivityIntentFactory
import app.intent.SearchOptionStore
import app.intent.SearchRepository
import app.intent.TabIntentFactory
import ad.AdPlacement

@AndroidEntryPoint
class SearchProductEntranceFragment : Hilt_SearchProductEntranceFragment() {

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createMainIntent: TabIntentFactory

    @Inject
    lateinit var dealEventIntent: SearchRepository

    @Inject
    lateinit var createSRCHIngredientInsertIntent: SearchActivityIntentFactory

    @Inject
    lateinit var createFavoriteBrandIntent: SearchOptionStore

    @Inject
    lateinit var createTextSearchResultIntent: ProductIntentFactory

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    /**
     * Scoped to this fragment by viewModels(); the Compose tree and every callback binder read
     * this same instance, so callbacks assigned here are the ones the UI invokes.
     */
    val searchViewModel: SearchProductEntranceViewModel by viewModels()

    private val eventViewModel: BannerAdViewModel by viewModels()

    /**
     * Scoped to the host activity by activityViewModels(), so every fragment in that activity gets
     * this same instance.
     */
    private val activityViewModel: SearchIntentViewModel by activityViewModels()

    val screenName: String = "product_search"

    private var currentUser: User? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        val context = inflater.context
        // The Compose view fills its parent in both directions and hosts the whole screen, so no
        // XML layout is inflated.
        return ComposeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Transparent ripple as the default click indication
                CompositionLocalProvider(
                    LocalIndication provides ripple(
                        color = Color(0x00FFFFFF)
                    )
                ) {
                    SearchProductEntrance(
                        viewModel = searchViewModel,
                        adViewModel = eventViewModel
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads one user from the DAO on the calling thread when the view is created; the result
        // may be null and is kept in currentUser.
        currentUser = userDao.selectAnyOne()

        // Callbacks are assigned before loadInitialData so that any callback the view models fire
        // once data arrives already has a handler.
        bindEntranceClickListeners()
        bindBannerCallbacks()
        bindRecommendKeywordCallbacks()
        bindBestSellingCallbacks()
        bindShoppingTabBannerCallbacks()

        loadInitialData()
    }

    private fun bindEntranceClickListeners() {
        // This lambda starts the ingredient insert screen and then logs a UI_CLICK with
        // event_name_hint product_search_by_ingredient_begin. If the fragment is detached,
        // startActivity is skipped, but requireActivity and requireContext would throw.
        searchViewModel.onRetryClick = {

            activity?.startActivity(createSRCHIngredientInsertIntent.createIngredientInsertIntent(requireActivity()))


            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "event_name_hint" to "product_search_by_ingredient_begin",
                    "ui_name" to "search_with_ingredient_btn"
                )
            )
        }

        // Passes true as the second argument to createIntent on the injected SearchOptionStore,
        // then logs brand_favorites_view.
        searchViewModel.onSeeAllBestSellingClick = {
            activity?.startActivity(createFavoriteBrandIntent.createIntent(requireActivity(), true))

            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "event_name_hint" to "brand_favorites_view",
                    "ui_name" to "product_search_by_brand_favorites_btn"
                )
            )
        }

        // Opens IngredientDictionaryActivity directly with an explicit Intent, without an injected
        // factory.
        searchViewModel.onSeeAllRankingClick = {

            val intent = Intent(activity, IngredientDictionaryActivity::class.java)
            activity?.startActivity(intent)

            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "event_name_hint" to "ingredient_dictionary_view",
                    "ui_name" to "ingredient_dictionary_btn"
                )
            )
        }
    }

    /**
     * Starts search trends, home content and banner loading in this order. The banner ad for
     * AdPlacement.SEARCH_INIT is requested only when the remote config flag returns true.
     */
    fun loadInitialData() {
        searchViewModel.collectSearchTrends()
        searchViewModel.loadHomeContent()

        if (RemoteConfigManager.isAdBandSearchInitDaOnOff()) {
            eventViewModel.loadBannerAd(AdPlacement.SEARCH_INIT)
        }

        searchViewModel.loadBanners()
    }

    fun bindBannerCallbacks() {
        eventViewModel.setOnAdLoaded {
            // Reads the banner ad's current value from the view model when the callback fires; a
            // null or an empty landingLink skips both the link open and the log.
            val banner = eventViewModel.getBannerAd().value
            if (banner != null && banner.landingLink.isNotEmpty()) {
                internalLinkManager.openLink(requireContext(), Uri.parse(banner.landingLink))
                logBannerImpression(LogEvent.LogEventType.UI_CLICK, banner)
            }
        }

        eventViewModel.setOnAdFailed {
            val banner = eventViewModel.getBannerAd().value
            if (
                banner != null &&
                banner.bannerImageUrl.isNotEmpty() &&
                banner.landingLink.isNotEmpty()
            ) {
                logBannerImpression(LogEvent.LogEventType.UI_IMPRESSION, banner)
            }
        }
    }

    /**
     * Always logs ui_name event_banner and the banner's adTrackingId as item_id. event_name_hint
     * is added only for UI_CLICK: a landingLink containing "app-share.example" gives review_view,
     * and any other link gives outlink. An impression event carries no hint.
     */
    fun logBannerImpression(event: LogEvent.LogEventType, banner: RandomBannerAd) {
        EventTracker.logTypedEvent(
            requireContext(),
            event,
            bundleOf(
                "ui_name" to "event_banner",
                "item_id" to banner.adTrackingId
            ).apply {
                if (event == LogEvent.LogEventType.UI_CLICK) {
                    if ((banner.landingLink).contains("app-share.example")) {
                        putString("event_name_hint", "review_view")
                    } else {
                        putString("event_name_hint", "outlink")
                    }
                }
            }
        )
    }

    fun bindRecommendKeywordCallbacks() {
        searchViewModel.onKeywordClick = { keyword, index ->
            onRecommendKeywordClick(keyword, index)
        }

        searchViewModel.onKeywordImpression = { keywords ->
            sendRecommendKeywordImpression(keywords)
        }
    }

    /**
     * Returns early when detached, because requireContext would throw. Otherwise it logs
     * PRODUCT_SEARCH_RESULT_VIEW with the keyword and then opens the text search result screen.
     * The index argument is not used in the body.
     */
    fun onRecommendKeywordClick(keyword: String, index: Int) {

        if (context == null) {
            return
        }

        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            bundleOf(
                "ui_name" to "recommended_keyword",
                "method" to "search_term",
                "search_term" to keyword
            )
        )

        // Only the context and the keyword are given; the three nulls and the trailing 0 fill the
        // remaining factory parameters.
        startActivity(createTextSearchResultIntent.createProductIntent(requireContext(), keyword, null, null, null, 0))
    }

    fun sendRecommendKeywordImpression(keywords: List<String>) {
        if (context == null) {
            return
        }
        // Quotes each keyword and wraps the list in brackets. For example, ["a", "b"] becomes
        // ["a", "b"] as a single string: [ "a" , "b" ] without spaces inside the brackets. An
        // empty list gives [].
        val searchTerm = keywords.joinToString(", ", "[", "]") { "\"$it\"" }
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_IMPRESSION,
            bundleOf(
                "ui_name" to "recommended_keyword",
                "search_term" to searchTerm
            )
        )
    }

    fun bindBestSellingCallbacks() {
        searchViewModel.onBestSellingClick = { index, bestSelling ->
            onBestSellingClick(index, bestSelling)
        }

        searchViewModel.onBestSellingImpression = { index, bestSelling ->
            sendBestSellingImpression(index, bestSelling)
        }
    }

    /**
     * Builds the PRODUCT_CLICK bundle. item_type is sample only for GoodsType.SAMPLE and goods
     * otherwise, and item_id is the goods id as a String. stamp_id is added only when a promotion
     * stamp exists. promotion_name is md_pick when isMdPick is set, bap only when isMdPick is
     * false and isBap is true, and absent otherwise.
     */
    fun logBestSellingClick(index: Int, bestSelling: BestSellingItem) {
        if (context == null) {
            return
        }

        val bundle =
            bundleOf(
                "ui_name" to "shopping_trend_goods_item",
                "index" to index,
                "item_type" to if (bestSelling.goods.type == GoodsType.SAMPLE) "sample" else "goods",
                "item_id" to bestSelling.goods.id.toString(),
            )
        val promotionStamp = bestSelling.goods.promotionStamp
        if (promotionStamp != null) {
            bundle.putInt("stamp_id", promotionStamp.id)
        }
        if (bestSelling.isMdPick) {
            bundle.putString("promotion_name", "md_pick")
        } else if (bestSelling.isBap) {
            bundle.putString("promotion_name", "bap")
        }
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_CLICK,
            bundle
        )
    }

    fun onBestSellingClick(index: Int, bestSelling: BestSellingItem) {
        if (context == null) {
            return
        }
        // The click is logged before the detail screen starts, so the event is sent even if
        // starting the activity fails.
        logBestSellingClick(index, bestSelling)
        startProductDetailActivity(bestSelling.goods.id)
    }

    /**
     * Uses the same keys and the same promotion rules as logBestSellingClick but sends
     * PRODUCT_IMPRESSION, and puts item_id as the Int goods id.
     */
    fun sendBestSellingImpression(index: Int, bestSelling: BestSellingItem) {
        if (context == null) {
            return
        }

        val bundle =
            bundleOf(
                "ui_name" to "shopping_trend_goods_item",
                "index" to index,
                "item_type" to if (bestSelling.goods.type == GoodsType.SAMPLE) "sample" else "goods",
                "item_id" to bestSelling.goods.id
            )
        val promotionStamp = bestSelling.goods.promotionStamp
        if (promotionStamp != null) {
            bundle.putInt("stamp_id", promotionStamp.id)
        }
        if (bestSelling.isMdPick) {
            bundle.putString("promotion_name", "md_pick")
        } else if (bestSelling.isBap) {
            bundle.putString("promotion_name", "bap")
        }
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundle
        )
    }

    fun bindShoppingTabBannerCallbacks() {
        searchViewModel.onBannerClick = { index, banner ->
            onShoppingTabBannerClick(index, banner)
        }

        searchViewModel.onBannerImpression = { index, banner ->
            sendShoppingTabBannerImpression(index, banner)
        }
    }

    /**
     * Logs the click first and then navigates. Both steps repeat the detached check, so a detached
     * fragment does neither.
     */
    fun onShoppingTabBannerClick(index: Int, banner: Banner) {
        if (context == null) {
            return
        }
        logShoppingBannerClick(index, banner)
        onShoppingBannerClick(banner)
    }

    fun logShoppingBannerClick(index: Int, banner: Banner) {
        if (context == null) {
            return
        }

        // A SHOPPING_TAB banner logs a generic UI_CLICK, and every other banner type logs
        // SHOPPING_EVENT_VIEW. Both carry event_name_hint shopping_promotion_view.
        val event = if (banner.type == Banner.TargetType.SHOPPING_TAB) {
            LogEvent.LogEventType.UI_CLICK
        } else {
            LogEvent.LogEventType.SHOPPING_EVENT_VIEW
        }

        EventTracker.logTypedEvent(
            requireContext(),
            event,
            bundleOf(
                "ui_name" to "brand_event_banner",
                "item_id" to banner.id,
                "index" to index,
                "event_name_hint" to "shopping_promotion_view"
            )
        )
    }

    fun sendShoppingTabBannerImpression(index: Int, banner: Banner) {
        if (context == null) {
            return
        }

        // Chooses the impression event the same way as the click: UI_IMPRESSION for SHOPPING_TAB
        // and SHOPPING_EVENT_IMPRESSION otherwise. This bundle has no event_name_hint.
        val event = if (banner.type == Banner.TargetType.SHOPPING_TAB) {
            LogEvent.LogEventType.UI_IMPRESSION
        } else {
            LogEvent.LogEventType.SHOPPING_EVENT_IMPRESSION
        }

        EventTracker.logTypedEvent(
            requireContext(),
            event,
            bundleOf(
                "ui_name" to "brand_event_banner",
                "item_id" to banner.id,
                "index" to index
            )
        )
    }

    fun startProductDetailActivity(goodsId: Int) {

        if (context == null) {
            return
        }
        // Opens product detail for the given goods id, passing null and false for the factory's
        // other two parameters.
        startActivity(createProductDetailIntent.newIntentForCode(requireContext(), goodsId, null, false))
    }

    fun onShoppingBannerClick(event: Banner) {
        if (context == null)
            return
        // The banner id does double duty: for SHOPPING_TAB it becomes the tab id inside the main
        // screen, and for any other type it is passed as the deal event id.
        if (event.type == Banner.TargetType.SHOPPING_TAB) {
            startMainTabActivity(event.id)
        } else {
            startDealEventActivity(event.id)
        }
    }

    /**
     * This method does not check context itself, so callers must confirm the fragment is attached;
     * onShoppingBannerClick does that before calling it.
     */
    fun startDealEventActivity(eventId: Int) {
        startActivity(dealEventIntent.createIntent(requireContext(), eventId))
    }

    fun startMainTabActivity(tabId: Int) {
        // Opens the main screen at the shopping tab's position, passes tabId to select within it,
        // and passes false as the last flag.
        startActivity(
            createMainIntent.newIntent(
                requireContext(),
                MainTab.SHOPPING.position,
                tabId,
                false
            )
        )
    }

    companion object {

        /**
         * Returns a fragment with no arguments bundle, so everything on this screen comes from
         * injection and view model loads.
         */
        fun newInstance(): SearchProductEntranceFragment {
            return SearchProductEntranceFragment()
        }
    }
}
