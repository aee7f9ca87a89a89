package kr.co.dralero.valrazo.search.view

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.layout.boundsInWindow
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.intent.FilterIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import app.intent.StringPairIntentFactoryB
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchQueryViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultState
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel2
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import resource.Status

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    companion object {
        private const val ARG_SEARCH_QUERY: String = "arg_search_query"

        fun newInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                arguments = bundleOf(ARG_SEARCH_QUERY to searchQuery)
            }
        }
    }

    private var listener: SearchEventListener? = null
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val recentlyViewedLauncher = registerForActivityResult(
        RecentlyViewedContract()
    ) { result ->
        onRecentlyViewedResult(result)
    }

    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    @Inject
    lateinit var filterIntentFactory: FilterIntentFactory

    @Inject
    lateinit var stringIdIntentFactory: StringIdIntentFactory

    @Inject
    lateinit var stringPairIntentFactory: StringPairIntentFactoryB

    @Inject
    lateinit var deepLinkRouter: DeepLinkRouter

    /**
     * Shared across the whole activity, unlike the parent-scoped models below.
     */
    private val searchResultState: SearchResultState by activityViewModels()

    /**
     * Scoped to the parent fragment so sibling result tabs share state; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val searchQueryViewModel by viewModels<SearchQueryViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val searchViewModel by viewModels<SearchViewModel2>(
        ownerProducer = { requireParentFragment() }
    )

    private val searchIntentViewModel by viewModels<SearchIntentViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val searchLayoutViewModel by viewModels<SearchLayoutViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val searchReviewViewModel by viewModels<SearchReviewViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val recentlyViewedViewModel by viewModels<RecentlyViewedViewModel>()

    private val searchTerm by lazy {
        // A missing argument yields an empty search term rather than null.
        arguments?.getString(ARG_SEARCH_QUERY).orEmpty()
    }

    // Keeps the parent pager from intercepting a touch that starts inside one of the tracked composables.
    private fun disallowParentPagerIntercept(view: View) {
        // ViewPager2 keeps its pages in an internal RecyclerView child; if no pager or no such
        // child is found, no listener is added.
        val recyclerView = findParentViewPager(view)?.children?.firstOrNull { it is RecyclerView } as? RecyclerView
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    var touchInside = false
                    // Only the vertical range is compared, so a touch at any x within a tracked
                    // item's rows counts as inside. Detached coordinates are skipped.
                    for (coordinates in searchViewModel.itemCoordinates.values) {
                        if (coordinates.isAttached) {
                            val bounds = coordinates.boundsInWindow()
                            touchInside = touchInside || (bounds.top <= e.rawY && e.rawY <= bounds.bottom)
                        }
                    }
                    // Only the initial down event asks the pager to stop intercepting, which
                    // covers the rest of that gesture.
                    if (e.action == MotionEvent.ACTION_DOWN && touchInside) {
                        recyclerView.requestDisallowInterceptTouchEvent(true)
                    }
                    // Always false, so this listener never consumes the event and it still reaches
                    // the touched child.
                    return false
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    /**
     * Walks up the parent chain and returns null once a parent is not a View, such as the view
     * root.
     */
    private fun findParentViewPager(view: View?): ViewPager2? {
        if (view == null) {
            return null
        }
        if (view.parent is ViewPager2) {
            return view.parent as ViewPager2
        }
        return findParentViewPager(view.parent as? View)
    }

    private fun observeSearchResult() {
        // The keyboard is hidden only on success; a detached fragment with no activity skips it.
        searchViewModel.searchResult.observe(viewLifecycleOwner) { resource ->
            if (resource.status is Status.Success) {
                activity?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }
    }

    private fun logProductImpression(index: Int, productId: Int?) {
        val context = requireContext()
        EventTracker.track(
            context,
            LogEvent.Type.PRODUCT_IMPRESSION,
            bundleOf(
                "item_id" to productId,
                "item_type" to "product",
                "index" to index,
                "search_term" to searchTerm,
                "ui_name" to "uni_search_result_item_product"
            )
        )
    }
}
