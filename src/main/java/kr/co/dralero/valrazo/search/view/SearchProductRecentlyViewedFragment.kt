/*
 * Hosts a Compose screen for the product-search entry page that lets the user pick a product and
 * returns it to the host activity as a result. The two view models are created per fragment, and
 * the fragment wires their callback fields to navigation and analytics.
 * SearchProductEntranceViewModel emits impression and click events through flows; clicks close the
 * activity with the chosen product. The integer argument selectionRequest is reused as the request
 * code for every activity started for a result, and it also decides which parts of the screen are
 * shown. All callbacks and collectors are set up in onViewCreated, after the Compose content
 * exists.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bannerad.RandomBannerAd
import ad.AdPlacement
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import app.intent.ProductListRepository
import app.intent.SearchActivityIntentFactory
import app.intent.SearchOptionStore
import entity.ProductCardEntity
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType.UI_CLICK
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType.UI_IMPRESSION
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.search.view.compose.SearchProductRecentlyViewed
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipBoxProvider
import androidx.core.os.bundleOf

@AndroidEntryPoint
class SearchProductRecentlyViewedFragment : Hilt_SearchProductRecentlyViewedFragment() {

    private val searchViewModel: SearchProductEntranceViewModel by viewModels()
    private val eventViewModel: BannerAdViewModel by viewModels()

    // requestCode
    private val selectionRequest: Int by lazy { arguments?.getInt(EXTRA_SELECTION_REQUEST) ?: 0 }

    /**
     * Opens the banner landing link as a deep link inside the app.
     */
    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var createProductHistoryIntent: ProductListRepository

    @Inject
    lateinit var createSRCHIngredientInsertIntent: SearchActivityIntentFactory

    @Inject
    lateinit var createFavoriteBrandIntent: SearchOptionStore

    @Inject
    lateinit var userDao: UserDao

    /**
     * Returns searchSource when called, so any later change to searchSource is reflected in the
     * screen name used for logging.
     */
    fun getScreenName(): String = searchSource
    var searchSource: String = "product_search"

    /**
     * Uses selectionRequest as both the intent parameter and the request code, so the host
     * activity's onActivityResult gets back the same code it passed in. Does nothing if the
     * fragment is detached.
     */
    private fun startProductHistory() {
        activity?.let { act ->
            act.startActivityForResult(
                createProductHistoryIntent.createIntent(
                    context = act,
                    selectionRequest = selectionRequest
                ),
                selectionRequest
            )
        }
    }

    companion object {
        const val EXTRA_SELECTION_REQUEST = "selection_request"

        /**
         * For example, newInstance(91) stores 91 under EXTRA_SELECTION_REQUEST. The screen then
         * shows ingredient search, and the initial loading flag is false.
         */
        fun newInstance(selectionRequest: Int): SearchProductRecentlyViewedFragment {
            val args = bundleOf(
                EXTRA_SELECTION_REQUEST to selectionRequest
            )
            val fragment = SearchProductRecentlyViewedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // A ripple with zero alpha replaces the default press indication for all content
                // below, so no visible ripple is drawn on clicks.
                CompositionLocalProvider(
                    LocalIndication provides ripple(
                        color = Color(0x00FFFFFF) // 빈 값
                    )
                ) {
                    HDSTooltipBoxProvider {
                        // ignoreThemeSearch is true unless selectionRequest is one of the
                        // ingredient-enabled codes. It is read once, when the content is first
                        // composed.
                        SearchProductRecentlyViewed(
                            searchProducViewModel = searchViewModel,
                            adViewModel = eventViewModel,
                            ignoreThemeSearch = !isIngredientSearchEnabled()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view-model callbacks are bound here, before the banner load starts below, so they
        // are already registered when a load result arrives.
        bindSearchEntryActions()
        collectViewModelStates()
        bindBannerActions()
        bindProductHistoryCallback()
        // The loading flag is set to true only for the default request code 89.
        searchViewModel.updateLoading(isDefaultSelectionRequest())

        // The banner is requested only when the remote config flag is on; otherwise the ad
        // callbacks are never triggered.
        if (RemoteConfigManager.isAdBandSearchInitDaOnOff()) {
            eventViewModel.loadBannerAd(AdPlacement.SEARCH_INIT)
        }
    }

    private fun bindBannerActions() {
        // When this callback fires, the current banner is opened and logged as a click, but only
        // if its landing link is non-empty. A null banner value is ignored.
        eventViewModel.setOnAdLoaded {
            eventViewModel.getBannerAd().value?.let { item ->
                if (item.landingLink.isNotEmpty()) {
                    internalLinkManager.handleDeepLink(requireContext(), Uri.parse(item.landingLink))
                    logBannerEvent(UI_CLICK, item)
                }
            }
        }

        // When this callback fires, an impression is logged, but only if the banner has both an
        // image URL and a landing link.
        eventViewModel.setOnAdFailed {
            eventViewModel.getBannerAd().value?.let { item ->
                if (item.bannerImageUrl.isNotEmpty() && item.landingLink.isNotEmpty()) {
                    logBannerEvent(UI_IMPRESSION, item)
                }
            }
        }
    }

    /**
     * Builds the analytics bundle from the banner's tracking id. Only the hint depends on the
     * event type.
     */
    private fun logBannerEvent(type: LogEventType, item: RandomBannerAd) {
        val bundle = bundleOf(
            "ui_name" to "event_banner",
            "item_id" to item.adTrackingId
        )

        // Only clicks get an event_name_hint. Links containing "valrazo.link" get review_view, and
        // any other link gets outlink.
        if (type == UI_CLICK) {
            if (item.landingLink.contains("valrazo.link"))
                bundle.putString("event_name_hint", "review_view")
            else bundle.putString("event_name_hint", "outlink")
        }

        EventTracker.logTypedEvent(requireContext(), type, bundle)
    }

    // 검색 시작 구역 버튼 이벤트
    private fun bindSearchEntryActions() {
        // 성분로 상품 검색
        searchViewModel.onRetryClick = {
            activity?.let {
                // The result comes back to the host activity under the request code
                // selectionRequest. The click event is logged even when the activity is null and
                // nothing is started.
                it.startActivityForResult(
                    createSRCHIngredientInsertIntent.createIngredientInsertIntent(it),
                    selectionRequest
                )
            }
            EventTracker.logTypedEvent(requireContext(), UI_CLICK, bundleOf(
                "event_name_hint" to "product_search_by_ingredient_begin",
                "ui_name" to "search_with_ingredient_btn"
            ))
        }

        // 브랜드즈 전체 보기
        searchViewModel.onSeeAllBestSellingClick = {
            activity?.let {
                // Started without a result, so nothing from this screen is returned to the host.
                it.startActivity(
                    createFavoriteBrandIntent.createIntent(it, true)
                )
            }

            EventTracker.logTypedEvent(requireContext(), UI_CLICK, bundleOf(
                "event_name_hint" to "brand_favorites_view",
                "ui_name" to "product_search_by_brand_favorites_btn"
            ))
        }

        // Logs the click whether or not an activity is available to start the dictionary screen.
        searchViewModel.onSeeAllRankingClick = {
            val intent = Intent(activity, IngredientDictionaryActivity::class.java)
            activity?.startActivity(intent)

            EventTracker.logTypedEvent(requireContext(), UI_CLICK, bundleOf(
                "event_name_hint" to "ingredient_dictionary_view",
                "ui_name" to "ingredient_dictionary_btn"
            ))
        }
    }

    /**
     * Starts two independent collectors in the view lifecycle scope. They are cancelled when the
     * view is destroyed and restart on a new view.
     */
    private fun collectViewModelStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.itemEvents.collect { event ->
                when (event) {
                    is SearchProductEntranceViewModel.ProductIdEventHolder.AgeRankingProduct -> {
                        // Each item kind maps to its own ui_name, so impressions for ranking,
                        // draft and history lists can be told apart using the same index.
                        logProductImpression("review_product_ranking", event.index, event.productId)
                    }
                    is SearchProductEntranceViewModel.ProductIdEventHolder.DraftReviewProduct -> {
                        logProductImpression("review_product_draft", event.index, event.productId)
                    }
                    is SearchProductEntranceViewModel.ProductIdEventHolder.RecentlyViewedProduct -> {
                        logProductImpression("review_product_history", event.index, event.productId)
                    }

                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.productEvents.collect { event ->
                when (event) {
                    is SearchProductEntranceViewModel.ProductEvent.AgeRankingProduct -> {
                        // A product with a null id is logged with item_id 0. The activity is then
                        // finished, so at most one click in a burst gets handled before the screen
                        // closes.
                        logProductClick("review_product_ranking", event.index, event.product.id ?: 0)
                        finishWithProduct(event.product)
                    }
                    is SearchProductEntranceViewModel.ProductEvent.DraftReviewProduct -> {
                        logProductClick("review_product_draft", event.index, event.product.id ?: 0)
                        finishWithProduct(event.product)
                    }
                    is SearchProductEntranceViewModel.ProductEvent.RecentlyViewedProduct -> {
                        logProductClick("review_product_history", event.index, event.product.id ?: 0)
                        finishWithProduct(event.product)
                    }
                }
            }
        }
    }

    /**
     * For example, request code 92 returns true and request code 90 returns false.
     */
    private fun isIngredientSearchEnabled(): Boolean {
        return listOf(89, 91, 92).contains(selectionRequest)
    }

    /**
     * Bound to the view model's onReloadClick, so that callback opens product history for a result
     * instead of reloading data.
     */
    private fun bindProductHistoryCallback() {
        searchViewModel.onReloadClick = {
            startProductHistory()
        }
    }

    /**
     * Returns true only when the request code is exactly 89.
     */
    private fun isDefaultSelectionRequest(): Boolean {
        return listOf(89).contains(selectionRequest)
    }

    private fun finishWithProduct(product: ProductCardEntity) {
        activity?.let { hostActivity ->
            val resultIntent = Intent().apply {
                // Only the encrypted id is passed back. The caller must read the extra under this
                // exact key.
                putExtra("encryptedProductId", product.encryptedProductId)
            }
            // The result is set before finish so the caller receives RESULT_OK with the product.
            // Nothing happens if the fragment has no activity.
            hostActivity.setResult(Activity.RESULT_OK, resultIntent)
            hostActivity.finish()
        }
    }

    /**
     * Every product click shares the same event_name_hint, and eventName only fills ui_name.
     */
    private fun logProductClick(eventName: String, index: Int, productId: Int) {
        EventTracker.logTypedEvent(requireContext(), UI_CLICK, bundleOf(
            "ui_name" to eventName,
            "item_id" to productId,
            "index" to index,
            "event_name_hint" to "review_product_selected"
        ))
    }

    /**
     * Same fields as a click but without event_name_hint. It is logged as an impression event.
     */
    private fun logProductImpression(eventName: String, index: Int, productId: Int) {
        EventTracker.logTypedEvent(requireContext(), UI_IMPRESSION, bundleOf(
            "ui_name" to eventName,
            "item_id" to productId,
            "index" to index
        ))
    }
}
