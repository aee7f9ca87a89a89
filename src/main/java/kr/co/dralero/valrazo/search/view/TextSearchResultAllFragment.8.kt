package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import goods.Goods
import app.intent.StringIdIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchQueryViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel
import kr.co.dralero.valrazo.presentation.shopping.model.PromotionStamp
import product.ProductItem
import review.Review

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    /**
     * This one is scoped to the fragment, so each instance gets its own SearchViewModel. The three
     * below are activity-scoped and shared with other fragments of the same activity.
     */
    private val searchResultViewModelLazy: Lazy<SearchViewModel> = viewModels()

    private val searchOptionViewModelLazy: Lazy<SearchReviewViewModel> = activityViewModels()
    private val recentlyViewedViewModelLazy: Lazy<RecentlyViewedContract> = activityViewModels()

    private val keywordViewModel: Lazy<SearchQueryViewModel> = activityViewModels()

    var listener: SearchEventListener? = null

    companion object {
        private const val ARG_SEARCH_QUERY = "arg_search_query"

        /**
         * The query goes into the arguments bundle so that it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SEARCH_QUERY, searchQuery)
                }
            }
        }
    }

    fun getTextSearchViewModel(): SearchQueryViewModel {
        return keywordViewModel.value
    }

    fun getSearchResultViewModel()
            : SearchViewModel {
        return searchResultViewModelLazy.value
    }

    fun getSearchOptionViewModel(): SearchReviewViewModel {
        return searchOptionViewModelLazy.value
    }

    fun getRecentlyViewedViewModel(): RecentlyViewedContract {
        return recentlyViewedViewModelLazy.value
    }

    // Negative indexes mean there is no position to report.
    fun handleRecentlyViewedIndex(index: Int) {
        index.takeIf { it > -1 }?.also { nonNullIndex ->
            getRecentlyViewedViewModel().dispatch(RecentlyViewedContract.RecentlyViewedActions.RecentlyViewedIndexAction(nonNullIndex))
        }
    }

    /**
     * The host activity must implement SearchEventListener. Attaching to any other context fails
     * at once with IllegalArgumentException instead of later on a null listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchEventListener) {
            listener = context
        } else {
            throw IllegalArgumentException(context.toString() + " must implement OnTextSearchProductListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener on detach stops the fragment from keeping a reference to an
        // activity it no longer belongs to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setScreenName("product_search_result")
        observeUiEvents()
        collectSearchState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let {
            attachTouchInterceptor(it)

        }
    }

    /**
     * This runs on every resume, not only the first, so the refresh repeats each time the screen
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getProductViewModel().refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            ComposeViewContent(
                owner = this@TextSearchResultAllFragment
            )
        }
    }

    fun Goods.eventProperty(): Bundle {
        return Bundle().apply {
            putString("ui_name", "uni_search_result_item_goods")
            putString("item_type", if (this@eventProperty.isSample) "sample" else "goods")
            putString("item_id", this@eventProperty.id)
            // Stored as a JSON array string of the creative values. For example, creatives "a" and
            // "b" give ["a","b"], and no creatives give [].
            putString("creative_name", Gson().toJson(this@eventProperty.creatives.map { it.value }))
            putString("search_term", getSearchTermValue())
            // stamp_id is only present when the goods has a promotion stamp. Without one the key
            // is absent, not zero.
            this@eventProperty.promotionStamp?.also { stamp: PromotionStamp ->
                putInt("stamp_id", stamp.id)
            }
        }
    }

    fun logRelatedProductImpression(context: Context, event: Bundle) {
        // The caller's bundle is changed in place. ui_name and search_term overwrite any values it
        // already held, and the caller sees them afterwards.
        event.apply {
            EventTracker.logTypedEvent(
                context = context,
                eventType = LogEvent.LogEventType.PRODUCT_IMPRESSION,
                paramBundle = event.apply {
                    putString("ui_name", "uni_related_product_reco")
                    putString("search_term", getSearchTermValue())
                }
            )
        }
    }

    fun logRelatedProductClick(context: Context, event: Bundle) {
        event.apply {
            EventTracker.logTypedEvent(
                context = context,
                eventType = LogEvent.LogEventType.PRODUCT_CLICK,
                paramBundle = event.apply {
                    putString("ui_name", "uni_related_product_reco")
                    putString("search_term", getSearchTermValue())
                }
            )
        }
    }

    /**
     * There is no attachment check here, so requireContext throws if this is called while the
     * fragment is detached.
     */
    fun logReviewImpression(index: Int, review: Review) {
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.PRODUCT_IMPRESSION,
            paramBundle = Bundle().apply {
                putString("item_id", review.product.id)
                putString("item_type", "product")
                putInt("index", index)
                putString("search_term", getSearchTermValue())
                putString("review_id", review.id)
                putString("ui_name", "uni_search_result_item_review")
            }
        )
    }

    fun logRecommendedProductImpression(index: Int, product: ProductItem) {
        // Logging is skipped while detached, so requireContext below cannot throw.
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.PRODUCT_IMPRESSION,
            paramBundle = Bundle().apply {
                putString("ui_name", "uni_search_result_item_product_recommended")
                putString("item_type", "product")
                putString("item_id", product.id)
                putInt("index", index)
                putString("search_term", getSearchTermValue())
            }
        )
    }

    fun logRecommendedProductClick(index: Int, product: ProductItem) {
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.PRODUCT_CLICK,
            paramBundle = Bundle().apply {
                putString("ui_name", "uni_search_result_item_product_recommended")
                putString("item_type", "product")
                putString("item_id", product.id)
                putInt("index", index)
                putString("search_term", getSearchTermValue())
            }
        )
    }

    fun logRecommendedListView(isMatch: Boolean) {
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.UI_CLICK,
            paramBundle = Bundle().apply {
                putString("ui_name", "search_contents_option")
                putString("event_name_hint", "recommend_list_view")
                putString("search_contents_option", "product_recommended")
                putString("search_term", getSearchTermValue())
                // Sent as an int flag: 1 for a match, 0 otherwise.
                putInt("is_match", if (isMatch) 1 else 0)
            }
        )
    }

    fun logRelatedKeywordImpression(items: List<String>) {
        if (context == null)
            return
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.UI_IMPRESSION,
            paramBundle = Bundle().apply {
                putString("ui_name", "related_keyword")
                // All keywords go into one bracketed, quoted, comma-separated string. For example,
                // two items give ["a", "b"] and an empty list gives [].
                putString(
                    "search_term",
                    items.joinToString(
                        separator = ", ",
                        prefix = "[",
                        postfix = "]",
                        transform = { "\"$it\"" }
                    )
                )
            }
        )
    }

    fun logRelatedKeywordView(item: String, index: Int) {
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            paramBundle = Bundle().apply {
                putString("ui_name", "related_keyword")
                // Here search_term is the tapped keyword itself, not the current search query.
                putString("search_term", item)
                putString("method", "search_term")
                putString("search_contents_option", "uni")
            }
        )
    }

    fun logSearchResultFilterAndSort(index: Int, label: String) {
        // Like logReviewImpression, this must only be called while the fragment is attached,
        // because requireContext throws otherwise.
        EventTracker.logTypedEvent(
            context = requireContext(),
            eventType = LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            paramBundle = Bundle().apply {
                putString("ui_name", "search_contents_option")
                putString("search_term", getSearchTermValue())
                putInt("index", index)
                putString("search_contents_option", label)
            }
        )
    }

}
