/*
 * Shows the product results of a text search as a paged list inside a parent fragment, and shares
 * the parent's SearchViewModel for filters, results and dialogs. onCreate reads the arguments,
 * which give the query, an optional category code, the order and the selection mode; onCreateView
 * wraps the inflated layout in a Compose filter bottom sheet; onViewCreated wires the scroll
 * listener, the LiveData observers and the flow collectors. A change of filter or sort sets page
 * to 0 and calls searchProducts, and each pageResults emission goes through applySearchResults,
 * which builds a new adapter for page 0 and otherwise updates it. Scrolling near the end
 * increments page, and a product click either finishes the host activity with an encrypted id or
 * opens the product detail. setBrandSearchContent draws a separate Compose screen of brand-grouped
 * results, which pages through viewModel.searchProd and tracks its own page in currentPage.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.AdLogger
import binding.TextSearchResultProductBinding
import category.CategoryFilter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ih.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository
import kr.co.dralero.valrazo.data.product.repo.ProductRepository
import kr.co.dralero.valrazo.presentation.common.adapter.ProductAdapter
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.valrazo.designsystem.theme.ValrazoTheme
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.presentation.productexplore.ProductSortBottomSheet
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.OrderViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.search.view.compose.FilterBottomSheet
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import navigation.ProductDetailIntentFactory
import navigation.newIntent
import navigation.newIntentForCode
import model.FilterKind
import product.NoResultMessage
import entity.ProductCardEntity
import product.ProductSearchMeta
import model.SearchFilter
import kr.co.dralero.valrazo.R
import search.ProductSearchResult
import searchfilter.Order
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

/**
 * 검색 결과 상품 탭: 한지붕(브랜드) 그룹화 목록을 보여주는 Fragment
 */
@AndroidEntryPoint
class TextSearchResultProductFragment : Hilt_TextSearchResultProductFragment() {

    /**
     * Scoped to the parent fragment, so the filters, results and dialog texts are the same
     * instance the parent sees; requireParentFragment throws IllegalStateException if this
     * fragment is not hosted as a child fragment when the property is first read.
     */
    private val searchViewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment; its orderEvent carries the order picked in the sort sheet back to
     * the observer in observeViewModel.
     */
    private val sortViewModel: OrderViewModel by viewModels()
    /**
     * Receives the list index returned from the product detail screen and emits events to open a
     * product or goods detail, which observeFlows collects.
     */
    private val recentlyViewedViewModel: RecentlyViewedViewModel by viewModels()

    /** The search term, read from the same argument as [searchQuery]. */
    val query: String
        get() = searchQuery

    /**
     * Created in onCreate, so it exists before any view callback; the brand-grouped product click
     * logs through it.
     */
    internal lateinit var loggingDelegate: TextSearchResultLoggingDelegate

    /**
     * Page index of the brand-grouped path only; searchByOrder passes it to searchProd, and every
     * caller shown sets it to 0 first.
     */
    private var currentPage = 0

    /** The same parent-scoped view model as [searchViewModel], under the name the brand-grouped content uses. */
    private val viewModel: SearchViewModel
        get() = searchViewModel

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * First section of the ConcatAdapter built in applySearchResults, so its row sits at position
     * 0; each change to its fields is followed by notifyItemChanged(0). Tapping the order label
     * opens showSortSheet.
     */
    val headerAdapter: ProductCountAdapter by lazy {
        ProductCountAdapter(::showSortSheet)
    }

    /**
     * Assigned only when a first-page result arrives in applySearchResults, so checkLoadMore and
     * later pages rely on that having happened; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ProductAdapter

    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory

    /**
     * Lazy, so the title and message are read from the view model once, when the restricted-state
     * branch first shows it; that branch fills in default texts before the first show, and later
     * edits to the view model are not reflected.
     */
    private val checkDialog: DialogBuilder by lazy {
        DialogBuilder(requireContext())
            .setTitle(searchViewModel.categoryTitle)
            .setMessage(searchViewModel.categoryContent)
            .setPositiveButton(R.string.check) { dialog, _, _ -> dialog.dismiss() }
    }

    /**
     * Built on the activity the first time it is shown or checked, and reused for every load after
     * that.
     */
    private val loadingSpinner by lazy { LoadingSpinnerDialog.create(requireActivity()) }

    /**
     * page 0 means a new search whose results replace the list; loading blocks load-more requests
     * while one is pending; totalCount holds the first page's total and bounds paging.
     */
    private var page = 0
    private var loading = false
    private var totalCount = 0

    private lateinit var binding: TextSearchResultProductBinding

    private var categoryFilter: CategoryFilter? = null
    /**
     * Set in readArguments from the "order" argument or the default order, and compared with
     * clicked orders to skip a reload when the sort does not change.
     */
    private lateinit var orderId: String

    /**
     * Stays empty unless the "searchQuery" argument is non-empty, and the empty-state message
     * depends on it being non-empty.
     */
    private var searchQuery = ""

    /**
     * Selects the click behaviour in handleProductClick; without the argument getInt yields 0,
     * which takes the default branch that opens product detail.
     */
    private var selectionRequest = 0

    /**
     * Registered as a field initializer so that the registration happens while the fragment is
     * being created, as the Activity Result API requires; launchProductDetail starts the detail
     * screen through it.
     */
    private val productDetailLauncher =
        registerForActivityResult(RecentlyViewedContract()) { result ->
            val index = if (result > -1) result else null
            // Only a non-negative result is forwarded: a result of 3 dispatches index 3, and -1 is
            // dropped.
            if (index != null) {
                recentlyViewedViewModel.dispatch(
                    RecentlyViewedContract.RecentlyViewedActions.RecentlyViewedIndexAction(index)
                )
            }
        }

    /**
     * Set in onAttach and cleared in onDetach, so it is only non-null while the fragment is
     * attached.
     */
    private var listener: SearchEventListener? = null

    /** 카테고리 필터 선택 여부 확인 */
    private fun hasSelectedCategoryFilter(): Boolean {
        // True when any selected filter under the "selectedCategoryCode" key has a non-null value;
        // an entry under that key whose value is null counts as no category.
        return searchViewModel
            .filters
            .value
            .firstOrNull { it.key == "selectedCategoryCode" }
            ?.value != null
    }

    private val isCategorySelected: Boolean
        get() = hasSelectedCategoryFilter()

    private fun hideLoadingSpinner() {
        // Skipped once the activity is destroyed, since the dialog is created on the activity.
        if (!requireActivity().isDestroyed) {
            loadingSpinner.dismiss()
        }
    }

    private fun setUpListeners() {
        binding.recyclerView.addOnScrollListener(ProductScrollListener())
        // Jumps to the top at once, then smooth-scrolls there and expands the app bar, so the
        // header container shows again along with the first row.
        binding.scrollToTop.setOnClickListener {
            (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            binding.recyclerView.smoothScrollToPosition(0)
            binding.appBar.setExpanded(true)
            logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "scroll_to_top_btn"),
            )
        }
    }

    private fun observeViewModel() {
        // Logs the result-view event, with the count from searchResults and the current query, on
        // every emission.
        searchViewModel.searchResults.observe(viewLifecycleOwner) { count ->
            logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
                bundleOf(
                    "ui_name" to "search_result_list",
                    "search_contents_option" to "product",
                    "search_term" to getSearchQuery(),
                    "response_product" to count,
                ),
            )
        }

        // Each page result hides the spinner and is logged; it is then applied as a new list when
        // page is 0 and otherwise added to the existing list.
        searchViewModel.pageResults.observe(viewLifecycleOwner) { response ->
            hideLoadingSpinner()
            logSearchResponse(response, getSearchQuery())
            val products = response.products
            applySearchResults(response.metadata, products, response.noResultMessage, page == 0)
            // loading is cleared only for a non-empty page, so an empty page leaves it set and
            // checkLoadMore requests no further pages until searchProducts runs again.
            if (products.isNotEmpty()) {
                loading = false
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission of the selected filters is passed to searchWithFilters with the
            // current query; the collector in observeFlows reloads the product list from the same
            // flow.
            searchViewModel.filters.collect { selectedFilters ->
                applySelectedFilters(selectedFilters)
            }
        }

        // The filter-state LiveData drives the shared spinner: true shows it unless it is already
        // visible, and false hides it.
        searchViewModel.getFilterState().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                if (!isLoadingSpinnerShowing) {
                    showLoadingSpinner()
                }
            } else {
                hideLoadingSpinner()
            }
        }

        // An ErrorState shows a search-error dialog; a RestrictedState shows the category check
        // dialog, filling in default texts first.
        searchViewModel.searchState.observe(viewLifecycleOwner) { state ->
            when (state.value) {
                is BaseViewModel.ErrorState -> {
                    DialogBuilder.show(requireActivity(), getString(R.string.s12_search_error))
                }
                is SearchViewModel.RestrictedState -> {
                    // The defaults replace all three fields if either the title or the content is
                    // empty, so a half-filled pair is never shown.
                    if (
                        searchViewModel.categoryTitle.isEmpty() ||
                        searchViewModel.categoryContent.isEmpty()
                    ) {
                        searchViewModel.categoryTitle = getString(R.string.event_validate_category_title)
                        searchViewModel.categoryContent = getString(R.string.event_validate_category_content)
                        // toInt throws NumberFormatException unless this string resource holds
                        // digits only.
                        searchViewModel.categoryCode = getString(R.string.event_validate_category_code).toInt()
                    }
                    // The dialog is shown at most once at a time, and the popup event is logged
                    // only when the category code equals 60024.
                    if (!checkDialog.isShowing()) {
                        checkDialog.show()
                        if (searchViewModel.categoryCode == 60024) {
                            logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.UI_SHOW,
                                bundleOf("ui_name" to "wrong_product_selection_popup"),
                            )
                        }
                    }
                }
            }
        }

        searchViewModel.summary.observe(viewLifecycleOwner) { summary ->
            val selectedOrder = summary.firstOrNull { it.id == orderId } ?: return@observe
            headerAdapter.orderText = selectedOrder.value
            headerAdapter.notifyItemChanged(0)
        }

        sortViewModel.orderEvent.observe(viewLifecycleOwner) { event ->
            val clicked = event.value ?: return@observe
            // Past this check the order is stored, the header label is updated, the sort is passed
            // to the view model, and the list reloads from page 0 before the sort log is sent.
            if (orderId == clicked.id) return@observe

            orderId = clicked.id
            headerAdapter.orderText = clicked.value
            headerAdapter.notifyItemChanged(0)

            searchViewModel.setSortOrder(clicked)
            page = 0
            searchProducts()
            logSearchFilterAndSort(clicked.id)
        }
    }

    private fun observeFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Opens the product or goods detail for each event, collecting only while the view
            // lifecycle scope is active.
            recentlyViewedViewModel.eventFlow.collect { recentlyViewedState ->
                when (recentlyViewedState) {
                    is RecentlyViewedViewModel.Event.OpenProduct -> {
                        openProductDetail(requireContext(), recentlyViewedState.productId)
                    }
                    is RecentlyViewedViewModel.Event.OpenGoods -> {
                        openGoodsDetail(requireContext(), recentlyViewedState.goodsId)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // filters is a StateFlow, so its current value passes through first and triggers the
            // initial load; after that, only a change in the list of filter values reloads, and a
            // change limited to names or types does not.
            searchViewModel.filters
                .distinctUntilChangedBy { filters -> filters.map { it.value } }
                .collect {
                    page = 0
                    searchProducts()
                    logSearchFilterAndSort(orderId, false)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Updates the filter-count badge on the header row, skipping repeated identical counts
            // before the flow conversion.
            searchViewModel.filterCount.distinctUntilChanged().asFlow().collect { count ->
                headerAdapter.filterCount = count
                headerAdapter.notifyItemChanged(0)
            }
        }
    }

    private val isLoadingSpinnerShowing: Boolean
        get() = loadingSpinner.isShowing

    private fun showLoadingSpinner() {
        if (!requireActivity().isFinishing) {
            loadingSpinner.show()
        }
    }

    fun applySelectedFilters(selectedFilters: List<SearchFilter>) {
        val groupedFilters = selectedFilters.searchFilterIds()
        searchViewModel.searchWithFilters(searchQuery, groupedFilters)
    }

    /**
     * Starts a product request for the current page, query, order and filter ids; the result
     * arrives later through pageResults.
     */
    fun searchProducts() {
        if (!isLoadingSpinnerShowing) {
            showLoadingSpinner()
        }
        // For a new search, the count badge is hidden and the list is made INVISIBLE, which keeps
        // its layout space, until applySearchResults shows it again.
        if (page == 0) {
            headerAdapter.isCountBadgeVisible = false
            headerAdapter.notifyItemChanged(0)
            binding.recyclerView.visibility = View.INVISIBLE
        }
        // Set before the request, so a scroll during the load cannot start a second request.
        loading = true
        // The filter ids are read from the current filter value at call time, so a filter change
        // that lands before this line is included.
        val filterBrandCodes = searchViewModel.filters.value.searchFilterIds()
        searchViewModel.loadProducts(page, searchQuery, orderId, filterBrandCodes)
    }

    /**
     * Builds one Sort per summary order with its index, label and a tooltip that is present only
     * when the description is non-empty; checkedIndex marks the current order and stays 0 if none
     * matches.
     */
    private fun showSortSheet() {
        var checkedIndex = 0
        val sorts = searchViewModel.summary.value?.mapIndexed { index, order ->
            if (orderId == order.id) {
                checkedIndex = index
            }
            val toolTip = if (order.description.isNotEmpty()) {
                Sort.ToolTip(getString(R.string.bap_sort_by), order.description)
            } else {
                null
            }
            Sort(index, order.value, toolTip)
        } ?: emptyList()

        ProductSortBottomSheet.newInstance(
            sorts,
            checkedIndex,
            object : ProductSortBottomSheet.OnChangeSortListener {
                override fun onSortChanged(sort: Sort) {
                    // The choice is resolved back to an order in the current summary and posted to
                    // sortViewModel; nothing is posted when the summary is null or no order
                    // matches.
                    val orders = searchViewModel.summary.value ?: return

                    val selectedOrder = orders.firstOrNull { it.value == sort.id }
                    if (selectedOrder != null) {
                        sortViewModel.postOrderEvent(selectedOrder)
                    }
                }
            },
        ).show(childFragmentManager, "ProductSortBottomSheet")
    }

    /**
     * Logs a product click with the product id, its list position and the current query.
     */
    fun logProductClick(productId: String, index: Int) {
        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_CLICK,
            bundleOf(
                "ui_name" to "product_search_result_item",
                "item_type" to "product",
                "item_id" to productId,
                "index" to index,
                "search_term" to searchQuery,
            ),
        )
    }

    /**
     * Each flag is logged as 1 or 0: for example, with results present, no suggested query and
     * non-suggested metadata, the flags are 1, 0 and 0, alongside the total count and the search
     * term.
     */
    fun logSearchResponse(response: ProductSearchResult, searchTerm: String) {
        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.SERVER_RESPONSE,
            bundleOf(
                "response_name" to "product_search_result",
                "response" to response.metadata.totalCount,
                "response2" to searchTerm,
                "response3" to if (response.results.isNotEmpty()) 1 else 0,
                "response4" to 0,
                "response5" to if (response.suggestedQuery == null) 0 else 1,
                "response6" to if (response.metadata.isSuggested) 1 else 0,
            ),
        )
    }

    /**
     * Asks the view model for suggestions, except when a category filter is selected, in which
     * case nothing is requested.
     */
    fun requestSearchPage(
        searchTerm: String,
        resultCount: Int,
        isSuggested: Boolean,
    ) {
        if (isCategorySelected) {
            return
        }
        // Suggested results report a count of 0, so 120 suggested results send 0 while 120 direct
        // results send 120.
        val resultCnt = if (isSuggested) 0 else resultCount
        searchViewModel.loadSuggestions(searchTerm, resultCnt)
    }

    private fun logReviewProductSelected(index: Int, itemId: Int) {
        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "review_product_selected",
                "ui_name" to "review_product_search",
                "item_id" to itemId,
                "index" to index,
            ),
        )
    }

    /**
     * Behaviour depends on selectionRequest; the three special values finish the host activity
     * with the product's encrypted id, and any other value opens the product detail.
     */
    fun handleProductClick(product: ProductCardEntity, position: Int) {
        when (selectionRequest) {
            // 리뷰 작성할 제품 선택
            89 -> {
                activity?.let {
                    KeyboardUtils.hideKeyboard(it)
                    finishWithProductId(it, product.encryptedProductId)
                }
                // The review-selection log falls back to item id 0 when the product has no id.
                logReviewProductSelected(position, product.id ?: 0)
            }
            91 -> {
                activity?.let {
                    KeyboardUtils.hideKeyboard(it)
                    finishWithProductId(it, product.encryptedProductId)
                }
                // Runs after finishWithProductId, and uses requireContext, which still succeeds
                // because finish does not detach the fragment at once.
                onProductSelected(requireContext(), product.encryptedProductId)
            }
            92 -> {
                activity?.let {
                    KeyboardUtils.hideKeyboard(it)
                    // The activity finishes only inside the validation callback, so a product that
                    // fails validation leaves the screen open.
                    searchViewModel.validateProduct(product.encryptedProductId) {
                        finishWithProductId(it, product.encryptedProductId)
                    }
                }
            }
            else -> {
                // Opens the detail with -1 as the product id when the product has none, then logs
                // the click with its position.
                launchProductDetail(product.encryptedProductId, product.id ?: -1)
                logProductClick(product.encryptedProductId, position)
            }
        }
    }

    /**
     * Adds the related-product ui name and the current query to the caller's bundle in place, then
     * logs it as a product click.
     */
    private fun Context.logRelatedProductClick(event: Bundle) {
        val eventType = LogEvent.LogEventType.PRODUCT_CLICK
        event.putString("ui_name", "product_related_product_reco")
        event.putString("search_term", searchQuery)
        logTypedEvent(this, eventType, event)
    }

    /**
     * Same as the click logger, except the bundle is logged as a product impression.
     */
    private fun Context.logRelatedProductImpression(event: Bundle) {
        val eventType = LogEvent.LogEventType.PRODUCT_IMPRESSION
        event.putString("ui_name", "product_related_product_reco")
        event.putString("search_term", searchQuery)
        logTypedEvent(this, eventType, event)
    }

    /**
     * In the review-selection mode the impression is logged as a UI impression without item type
     * or query; otherwise it is a product impression that carries both.
     */
    private fun logProductImpression(index: Int, productId: Int?) {
        val isReviewProductSearch = selectionRequest == 89
        val eventType = if (isReviewProductSearch) {
            LogEvent.LogEventType.UI_IMPRESSION
        } else {
            LogEvent.LogEventType.PRODUCT_IMPRESSION
        }
        val uiName = if (isReviewProductSearch) "review_product_search" else "product_search_result_item"
        val context = requireContext()
        val bundle = bundleOf("item_id" to productId, "index" to index, "ui_name" to uiName)
        if (!isReviewProductSearch) {
            bundle.putString("item_type", "product")
            bundle.putString("search_term", searchQuery)
        }
        logTypedEvent(context, eventType, bundle)
    }

    /**
     * Logs the current filters and the order; isOrder picks a sort or filter ui name, and the
     * filter path passes false.
     */
    fun logSearchFilterAndSort(orderId: String, isOrder: Boolean = true) {
        val filters = searchViewModel.filters.value

        val uniqueFilters = filters.filter { it.type == FilterKind.UNIQUE }
        val categoryCode = filters.filter { it.key == "selectedCategoryCode" }
        val brands = filters.filter { it.key == "brands" }
        val categoryMap = mapOf(
            "HHSHP" to "HHSHP",
            "selectedCategoryCode" to "CATEG",
            "brands" to "BRAND",
        )

        // Labels come from the first unique filter's value and from the keys of the first category
        // and first brand filters, and any label missing from categoryMap is dropped. For example,
        // unique value "HHSHP" plus a category and a brand give ["HHSHP","CATEG","BRAND"].
        val labelName = listOfNotNull(
            uniqueFilters.firstOrNull()?.value,
            categoryCode.firstOrNull()?.key,
            brands.firstOrNull()?.key,
        ).mapNotNull { categoryMap[it] }

        // Only the first 10 brand values are logged, and Gson turns both lists into JSON arrays.
        val channelBrands = brands.map { it.value }.take(10)

        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            bundleOf(
                "ui_name" to if (isOrder) "sort_option" else "product_filter_option",
                "search_contents_option" to "product",
                "filter_option" to Gson().toJson(labelName),
                "search_term" to searchQuery,
                "category_code" to categoryCode.firstOrNull()?.value,
                "brand_option" to Gson().toJson(channelBrands),
                "search_term_in_results" to "",
                "sort_option" to orderId,
                "method" to "search_term",
            ),
        )
    }

    fun logFilterTabClick(selectedTabName: String) {
        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "product_filter_tab",
                "search_contents_option" to "product",
                "tab_name" to selectedTabName,
            ),
        )
    }

    /**
     * Shows either the list or the empty view for the given item count, and sets the app bar
     * scroll behaviour to match.
     */
    fun updateEmptyState(itemCount: Int, noResultMessage: NoResultMessage?) {
        // The texts are cleared first so that a message from an earlier empty result never stays
        // on screen.
        binding.emptyBinding.title.text = null
        binding.emptyBinding.subtitle.text = null

        val isEmpty = itemCount == 0
        if (isEmpty) {
            // A server message fills both the title and the subtitle from HTML; without one, a
            // non-empty query gets a built-in title, and a blank query leaves both texts empty.
            if (noResultMessage != null) {
                headerAdapter.isCountBadgeVisible = false
                binding.emptyBinding.title.text = HtmlCompat.fromHtml(
                    getString(R.string.searchproduct_noresult_format, searchQuery, noResultMessage.title),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
                binding.emptyBinding.subtitle.text =
                    HtmlCompat.fromHtml(noResultMessage.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else if (searchQuery.isNotEmpty()) {
                // The count badge is hidden in both message branches, so an empty result never
                // shows a zero count.
                headerAdapter.isCountBadgeVisible = false
                binding.emptyBinding.title.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.searchproduct_noresult_format,
                        searchQuery,
                        "에(의) 대한 검색결과가 없어요",
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
            }
            // The selected category code, or null, is sent with the no-result log next to the
            // query and the order.
            val categoryCode = searchViewModel
                .filters
                .value
                .firstOrNull { it.key == "selectedCategoryCode" }
                ?.value

            logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.SERVER_RESPONSE,
                bundleOf(
                    "response_name" to "no_result",
                    "response" to searchQuery,
                    "response2" to "",
                    "response4" to categoryCode,
                    "response6" to orderId,
                ),
            )
        }

        // GONE rather than INVISIBLE, so the empty view takes the space the list used.
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyBinding.root.visibility = if (isEmpty) View.VISIBLE else View.GONE

        // Empty state이면 해당 컨테이너를 스크롤하지 않도록 설정
        binding.additionalHeaderContainer.apply {
            // While empty, the header container does not scroll with the app bar, so the empty
            // message cannot be pushed away.
            val layoutParam = layoutParams as AppBarLayout.LayoutParams
            layoutParam.scrollFlags = if (isEmpty) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            }
            // Assigning layoutParams back makes the view request a layout, so the new scroll flags
            // take effect.
            layoutParams = layoutParam
        }
    }

    /** 선택된 필터의 이름과 개수를 필터 목록의 라벨에 반영 */
    fun mergeSelectedFilters(
        productFilters: List<SearchFilter>,
        selectedFilters: List<SearchFilter>,
    ): List<SearchFilter> {
        // The category filter takes the selected entry's name, and the brand filter gets its count
        // appended: a brand filter named "Brand" with 2 selected brands becomes "Brand 2". Brands
        // with 0 selected and all other keys are returned unchanged.
        return productFilters.map { filter ->
            when (filter.key) {
                "selectedCategoryCode" -> {
                    val selected = selectedFilters.firstOrNull { it.key == filter.key }
                    if (selected != null) filter.copy(name = selected.name) else filter
                }
                "brands" -> {
                    val size = selectedFilters.count { it.key == filter.key }
                    if (size > 0) filter.copy(name = filter.name + " " + size) else filter
                }
                else -> filter
            }
        }
    }

    /**
     * require throws IllegalArgumentException if the host context does not implement
     * SearchEventListener, so hosting in any other context fails at attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        require(context is SearchEventListener) { "$context must implement OnTextSearchProductListener" }
        this.listener = context
    }

    /**
     * Arguments are read before anything else, so orderId and searchQuery are set before the view
     * observers use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        setScreenLogParams(bundleOf("screen_type" to "search_term"))
        loggingDelegate = TextSearchResultLoggingDelegate(screenName = "text-search-result-product")
    }

    /**
     * showSheet and selectedTabIndex are state objects local to this call, shared by the filter
     * row inside the layout and the bottom sheet of the outer ComposeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var showSheet by mutableStateOf(false)
        var selectedTabIndex by mutableIntStateOf(0)

        // The layout is inflated without being attached, and the outer ComposeView later hosts its
        // root through AndroidView.
        binding = TextSearchResultProductBinding.bind(
            inflater.inflate(R.layout.fragment_text_search_result_product, container, false),
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                // Selected and available filters are both collected, and the merged labels are
                // recomputed only when one of them changes.
                val productFilters by searchViewModel.productFilters.collectAsState()
                val selectedFilters by searchViewModel.filters.collectAsState()
                val filters = remember(productFilters, selectedFilters) {
                    mergeSelectedFilters(productFilters, selectedFilters)
                }
                ProductFilterRow(
                    filters,
                    { filter -> selectedFilters.any { it.key == filter.key } },
                    { filter ->
                        val index = filters.indexOf(filter)
                        // Tapping a filter opens the sheet on that filter's tab and logs the tab
                        // name.
                        selectedTabIndex = index
                        showSheet = true
                        logFilterTabClick(filters[index].name)
                    },
                )
            }
        }

        // This ComposeView is the fragment's root view; it draws the filter sheet over the
        // inflated layout.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The sheet state is shared by the apply callback, which hides it, and by the two
                // effects below, which sync it with showSheet.
                val sheetController = rememberBottomSheetState()
                FilterBottomSheet(
                    sheetController,
                    selectedTabIndex,
                    searchViewModel.filters.collectAsState().value,
                    searchViewModel.productFilters.collectAsState().value,
                    searchViewModel.filterCategories,
                    { filterIds -> searchViewModel.searchWithFilters(searchQuery, filterIds) },
                    searchViewModel.filteredProductCount.collectAsState().value,
                    { filters, categories ->
                        lifecycleScope.launch { sheetController.hide() }
                        // Categories are stored before the filters are set, and setting the
                        // filters triggers the reload collector in observeFlows.
                        searchViewModel.filterCategories = categories
                        searchViewModel.setFilters(filters)
                    },
                    { searchViewModel.resetFilters() },
                    { tabName -> logFilterTabClick(tabName) },
                    { filters -> applySelectedFilters(filters) },
                )
                // Opens or closes the sheet whenever showSheet changes.
                LaunchedEffect(showSheet) {
                    if (showSheet) sheetController.show() else sheetController.hide()
                }
                // Writes the sheet's own visibility back into showSheet, so a sheet closed by the
                // user resets the flag and the next tab tap opens it again.
                LaunchedEffect(sheetController.isVisible) {
                    showSheet = sheetController.isVisible
                }
                // The factory returns the already-inflated root, so the binding used everywhere
                // else is the one drawn here.
                AndroidView(
                    factory = { binding.root },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    /**
     * Sends the search ad log before the fragment is destroyed.
     */
    override fun onDestroy() {
        AdLogger.search("search_product")
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Listeners first, then LiveData observers, then flow collectors; all of them are tied to the
     * view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        observeViewModel()
        observeFlows()
    }

    /**
     * Reads the arguments written by newInstance, and returns without reading anything when there
     * are none.
     */
    private fun readArguments() {
        if (arguments == null) {
            return
        }
        // getInt returns 0 when the key is absent.
        selectionRequest = requireArguments().getInt("selectionRequest")
        val query = requireArguments().getString("searchQuery")
        // A null or empty query leaves searchQuery at its empty default.
        if (!query.isNullOrEmpty()) {
            searchQuery = query
        }
        // With a category code present, a single TRIGGER filter under "selectedCategoryCode" is
        // set on the view model; its name is the raw query or "", so the category starts selected.
        categoryFilter = arguments?.getString("categoryCode")?.let { categoryCode ->
            CategoryFilter(code = categoryCode, name = query ?: "").also { filter ->
                searchViewModel.setFilters(
                    listOf(
                        SearchFilter(
                            FilterKind.TRIGGER,
                            "selectedCategoryCode",
                            filter.code,
                            filter.name,
                        ),
                    ),
                )
            }
        }
        // A missing "order" argument falls back to the id of Order.defaultOrder().
        orderId = requireArguments().getString("order") ?: Order.defaultOrder().id
    }

    private fun openProductDetail(context: Context, productId: Int) {
        context.startActivity(createProductDetailIntent.newIntent(context, productId))
    }

    private fun openGoodsDetail(context: Context, goodsId: Int) {
        context.startActivity(createProductDetailIntent.newIntentForCode(context, goodsId))
    }

    /**
     * Opens the detail screen for the encrypted id and passes the numeric id as the "product_id"
     * extra.
     */
    fun launchProductDetail(encryptedProductId: String, productId: Int) {
        val intent = createProductDetailIntent.newIntent(requireContext(), encryptedProductId)
        // REORDER_TO_FRONT brings an existing instance of the detail activity to the front instead
        // of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

        intent.putExtra("product_id", productId)
        // Launched through the result contract, so the index the detail screen returns reaches
        // recentlyViewedViewModel.
        productDetailLauncher.launch(intent)
    }

    /**
     * Drives paging and the scroll-to-top button from scroll events on the result list.
     */
    inner class ProductScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Does nothing unless the layout manager is a LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

            val visibleItemCount = layoutManager.childCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            checkLoadMore(firstVisibleItem, visibleItemCount)
            // The button shows as soon as the first visible position is past 0, which is the
            // header row.
            binding.scrollToTop.visibility = if (firstVisibleItem > 0) View.VISIBLE else View.GONE
        }

        /**
         * Any scroll state change hides the soft keyboard.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }
        }

        /**
         * Returns early while a load is pending, when the list is empty, once totalCount items are
         * loaded, or while the top row is visible. Positions come from the concatenated list,
         * which begins with the header rows, while itemCount counts only products.
         */
        fun checkLoadMore(firstVisibleItem: Int, visibleItemCount: Int) {
            if (loading) return
            if (adapter.itemCount == 0) return
            if (adapter.itemCount >= totalCount) return
            if (firstVisibleItem <= 0) return

            // 끝에서 3개 이내로 스크롤되면 다음 페이지를 불러온다
            val loadMarker = firstVisibleItem + 3 + visibleItemCount
            // With 40 items out of 100, first visible 30 and 8 visible gives 30+3+8=41, which is
            // at least 40, so page goes up by one and the next page loads; with 40 out of 40 the
            // earlier guard stops it.
            if (loadMarker >= adapter.itemCount && adapter.itemCount >= visibleItemCount) {
                page++
                searchProducts()
            }
        }
    }

    companion object {
        /**
         * 텍스트 검색 결과 상품 리스트 Fragment 생성
         *
         * @param searchQuery 검색어
         * @param categoryCode 카테고리 코드
         * @param orderId 정렬 순서 ID
         * @param selectionRequest 선택 요청 타입
         */
        fun newInstance(
            searchQuery: String,
            categoryCode: String?,
            orderId: String,
            selectionRequest: Int,
        ): TextSearchResultProductFragment {
            // The argument keys must match those read in readArguments; a null categoryCode is
            // stored under its key as null, and readArguments then treats it as absent.
            return TextSearchResultProductFragment().apply {
                arguments = Bundle().apply {
                    putString("searchQuery", searchQuery)
                    putString("categoryCode", categoryCode)
                    putString("order", orderId)
                    putInt("selectionRequest", selectionRequest)
                }
            }
        }
    }

    /** 검색어 반환 */
    fun getSearchQuery(): String = searchQuery

    /**
     * 검색결과를 화면에 반영한다.
     *
     * @param searchMetaInfo 총 개수, 추천 결과 여부 등 검색 메타 정보
     * @param searchResults 현재 페이지 검색 결과 목록
     * @param noResultMessage 결과가 없을 때 보여줄 메시지
     * @param isFirstPage 첫 페이지 여부
     */
    fun applySearchResults(
        searchMetaInfo: ProductSearchMeta,
        searchResults: List<ProductCardEntity>,
        noResultMessage: NoResultMessage?,
        isFirstPage: Boolean,
    ) {
        // The list and header are made visible and the count badge is turned on for every page,
        // undoing what searchProducts hid for page 0.
        binding.recyclerView.visibility = View.VISIBLE
        binding.additionalHeaderContainer.visibility = View.VISIBLE
        headerAdapter.isCountBadgeVisible = true
        // The order label is hidden when the results are suggestions.
        headerAdapter.isOrderVisible = !searchMetaInfo.isSuggested

        // A first page replaces the adapter and the total; a later page only updates the existing
        // adapter.
        if (isFirstPage) {
            // 신규 검색결과인 경우
            totalCount = searchMetaInfo.totalCount
            // The adapter gets its own ArrayList copy of the results, and it passes
            // touch-intercept requests to the list's parent and sends impressions to
            // logProductImpression.
            adapter = ProductAdapter(
                requireContext(),
                ArrayList(searchResults),
                recentlyViewedViewModel,
                object : ProductAdapter.OnProductClick {
                    override fun onProductClick(product: ProductCardEntity, position: Int) {
                        handleProductClick(product, position)
                    }
                },
                binding.recyclerView.parent::requestDisallowInterceptTouchEvent,
                { index, product ->
                    logProductImpression(index, product.id)
                },
            )

            headerAdapter.isCountBadgeVisible = true
            // Requests suggestions using the new total, unless a category is selected.
            requestSearchPage(
                searchTerm = searchQuery,
                resultCount = totalCount,
                isSuggested = searchMetaInfo.isSuggested,
            )
            headerAdapter.productCount = totalCount
            adapter.setSummary(searchMetaInfo.summary)
            // Setting a new ConcatAdapter resets the list to the header followed by the fresh
            // products.
            binding.recyclerView.adapter = ConcatAdapter(headerAdapter, adapter)
        } else {
            // Later pages are handed to the existing adapter; this branch needs a first page to
            // have been applied before it.
            adapter.update(searchResults)
        }
        // The empty state uses the adapter's item count after the update, so a first page with no
        // products shows the no-result view.
        updateEmptyState(adapter.itemCount, noResultMessage)
        headerAdapter.notifyItemChanged(0)
    }

    /**
     * Returns the encrypted product id to the caller of the host activity under
     * "encryptedProductId" with RESULT_OK, then finishes that activity.
     */
    private fun finishWithProductId(activity: FragmentActivity, productId: String) {
        val result = Intent()
        result.putExtra("encryptedProductId", productId)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    /**
     * Brand-grouped (한지붕) product results in Compose, drawn into the binding's compose view.
     */
    private fun setBrandSearchContent(view: View) {

        // Stores the order on the view model before the content is set, so the searches below use
        // it.
        viewModel.setCurrentOrderFilter(orderId)

        // ComposeView에 Compose UI 설정
        binding.composeView.setContent {
            // setContent replaces whatever the binding's compose view showed before; the collected
            // values are all read with the view lifecycle.
            val brandItems by viewModel.brandItems.collectAsStateWithLifecycle()
            val totalCount by viewModel.totalCount.collectAsStateWithLifecycle()
            val page by viewModel.page.collectAsStateWithLifecycle()
            val isLastPage by viewModel.isLastPage.collectAsStateWithLifecycle()

            // 개별 카테고리별 검색량 개수 상태
            val productCategoryKbeauty by viewModel.productCategoryKbeauty.collectAsStateWithLifecycle()
            // One count per category chip, each collected separately and passed to the chip row.
            val productCategoryMake by viewModel.productCategoryMake.collectAsStateWithLifecycle()
            val productCategorySkinCare by viewModel.productCategorySkinCare.collectAsStateWithLifecycle()
            val productCategoryBody by viewModel.productCategoryBody.collectAsStateWithLifecycle()
            val productCategoryHair by viewModel.productCategoryHair.collectAsStateWithLifecycle()
            val productCategoryScalp by viewModel.productCategoryScalp.collectAsStateWithLifecycle()
            val productCategoryFragrance by viewModel.productCategoryFragrance.collectAsStateWithLifecycle()
            val productCategoryDailyBeauty by viewModel.productCategoryDailyBeauty.collectAsStateWithLifecycle()
            val productCategoryBeautyTool by viewModel.productCategoryBeautyTool.collectAsStateWithLifecycle()

            ValrazoTheme {
                // 필터 칩을 위한 설정
                val filters = remember { SearchFilter.getDefaultFilters(context) }
                // Selected chips come from selectedFilters, a separate flow from the filters used
                // by the list path.
                val selectedFilters by viewModel.selectedFilters.collectAsStateWithLifecycle()
                // -1 means no tab chosen; both values survive recreation through rememberSaveable.
                var selectedTabIndex by rememberSaveable { mutableIntStateOf(-1) }
                // Opening the sheet sets this to true, and its dismiss callback sets it back to
                // false.
                var showSheet by rememberSaveable { mutableStateOf(false) }

                // 제품 결과 화면 첫 진입 시 최초 1회 필터별 검색량 조회
                LaunchedEffect(Unit) {
                    // Runs once when this content enters composition, fetching counts with only
                    // the EZZIM filter.
                    viewModel.setFiltersAndFetchCounts(listOf(SearchFilter.Filter.EZZIM))
                }

                // 한 번만 동작 (페이지=0일 때만 강제 검색) + 필터 링크된 검색 지원
                val initialSearched = rememberSaveable(query, orderId) { mutableStateOf(false) }

                // 첫 진입 트리거 전용 LaunchedEffect
                LaunchedEffect(query, orderId) {
                    // The flag is keyed on query and orderId, so the initial search runs once for
                    // each pair and is not repeated after recreation.
                    if (initialSearched.value) return@LaunchedEffect

                    // selectedFilters에 따른 필터 링크된 검색
                    if (query.isNotBlank()) {
                        // Reads the flow's current value at effect time rather than the collected
                        // state.
                        val selectedFilters = viewModel.selectedFilters.value
                        // NEW and icon-type filters are excluded from a carried-over selection;
                        // with nothing selected, only EZZIM is used.
                        val filters = if (selectedFilters.isNotEmpty()) {
                            // 필터가 선택된 경우: 필터 링크된 검색
                            selectedFilters.filter { it != SearchFilter.Filter.NEW && !it.isTypeIcon }
                        } else {
                            // 기본 동작: 에찜 필터 적용
                            listOf(SearchFilter.Filter.EZZIM)
                        }

                        // 필터 값 유지 (검색 호출만 수행)
                        viewModel.searchWithFilters(query, filters)
                    }

                    // 페이지 초기화
                    viewModel.setPage(0)

                    // Loads page 0 with append false, so the results replace any earlier list.
                    viewModel.searchProd(query, 0, false)
                    // Set after the search is issued, so a cancelled effect runs the search again
                    // the next time it starts.
                    initialSearched.value = true
                }

                // 검색 결과 목록이 갱신될 때마다 필터별 검색량을 다시 조회
                LaunchedEffect(Unit) {
                    // Every emission of the result list triggers a count refresh for the current
                    // selection.
                    viewModel.searchResultProdList.collect { refreshSearchCount() }
                }

                // A Box, so the filter sheet below can be drawn over the column.
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // 총 상품 수 및 업데이트 - 화해 스타일
                        TotalAndUpdateSection(
                            totalCount = totalCount.takeIf { it > 0 },
                            currentSort = "정확도순",
                            onSortClick = {
                                val context = requireContext()
                                EventTracker.logTypedEvent(
                                    context,
                                    LogEvent.LogEventType.UI_CLICK,
                                    bundleOf("ui_name" to "sort_btn")
                                )
                                showBrandSortSheet()
                            },
                            modifier = Modifier.fillMaxWidth()
                        )

                        // 필터 칩 - 화해 스타일 (개별 카테고리별 검색량 개수 포함, 탭 선택 상태 및 뷰모델 선택 상태 전달)
                        ProductFilterChipsRow(
                            filters = filters,
                            selectedFilters = selectedFilters,
                            categoryKbeauty = productCategoryKbeauty,
                            categoryMake = productCategoryMake,
                            categorySkinCare = productCategorySkinCare,
                            categoryBody = productCategoryBody,
                            categoryHair = productCategoryHair,
                            categoryScalp = productCategoryScalp,
                            categoryFragrance = productCategoryFragrance,
                            categoryDailyBeauty = productCategoryDailyBeauty,
                            categoryBeautyTool = productCategoryBeautyTool,
                            selectedTabPosition = selectedTabIndex,
                            // TRIGGER 필터는 같은 코드의 필터가 선택되어 있으면 선택 상태로 표시
                            isChipSelected = { chip ->
                                if (chip.kind != FilterKind.UNIQUE) {
                                    // Non-unique chips count as selected when any selected filter
                                    // has the same code; unique chips need an exact match in the
                                    // list.
                                    selectedFilters.firstOrNull { it.code == chip.code } != null
                                } else {
                                    // Uses equals on SearchFilter, so a copy with any field
                                    // changed counts as not selected.
                                    selectedFilters.contains(chip)
                                }
                            },
                            onChipClick = { chip ->
                            // TRIGGER 필터는 탭 로직만 처리, 다른 필터는 복수 선택 처리
                            if (chip.kind != FilterKind.UNIQUE) {
                                // 탭을 직접 선택 (브랜드/카테고리) 후 시트 표시 전환
                                val brandAndCategoryFilters = filters.filter { it.kind == FilterKind.TRIGGER }
                                // The tab index is the chip's position among TRIGGER filters, or
                                // -1 when no TRIGGER filter has its code.
                                val tabIndex = brandAndCategoryFilters.indexOfFirst { it.code == chip.code }
                                selectedTabIndex = tabIndex
                                // Toggles the sheet, so tapping the same kind of chip again closes
                                // it.
                                showSheet = !showSheet

                                // UI_CLICK 로그 발송
                                val context = requireContext()
                                // Only the category code gets the category ui name; every other
                                // trigger chip is logged as the brand button.
                                val uiName = if (chip.code == "selectedCategoryCode") {
                                    "product_filter_btn_category"
                                } else {
                                    "product_filter_btn_brand"
                                }
                                EventTracker.logTypedEvent(
                                    context,
                                    LogEvent.LogEventType.UI_CLICK,
                                    bundleOf(
                                        "ui_name" to uiName,
                                        "search_contents_option" to "product"
                                    )
                                )
                            } else {
                                // 다른 필터들은 복수 선택 처리
                                if (selectedFilters.contains(chip)) {
                                    // Unique chips toggle: a selected one is removed, any other is
                                    // added.
                                    viewModel.setFilters(selectedFilters.filterNot { it == chip })
                                } else {
                                    viewModel.setFilters(selectedFilters + chip)
                                }
                                // Each toggle restarts from page 0 and searches with the current
                                // order.
                                currentPage = 0
                                searchByOrder(orderId)
                            }
                        })

                        // 메인 콘텐츠 - FlexibleBrandSearchRow
                        when {
                            // With no brand items, the empty state takes the remaining height in
                            // place of the list.
                            brandItems.isEmpty() -> {
                                ProductEmptyState(query = query, modifier = Modifier.weight(1f))
                            }

                            else -> {
                                // Each time this branch enters composition it gets a new list
                                // state, so the scroll position starts at the top.
                                val listState = rememberLazyListState()

                                // Restarts whenever isLastPage changes, so collection picks up the
                                // new last-page flag.
                                LaunchedEffect(listState, isLastPage) {
                                    snapshotFlow {
                                        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                                        val total = listState.layoutInfo.totalItemsCount
                                        // True near the end: with 20 items and last visible index
                                        // 17, 17 >= 17 holds; distinctUntilChanged lets only a
                                        // change to true trigger one request.
                                        !isLastPage && total > 0 && last >= total - 3
                                    }.distinctUntilChanged().collect { atBottom ->
                                        if (atBottom) {
                                            // Requests the next page in append mode, using page as
                                            // collected from the view model.
                                            viewModel.searchProd(query, page + 1, true)
                                        }
                                    }
                                }

                                // A brand tap opens the search main activity for that brand id; a
                                // product tap logs the click and asks the view model for a detail
                                // gate instead of opening the product directly.
                                BrandSearchResultScreen(
                                    brands = brandItems,
                                    currentOrderId = orderId,
                                    onBrandClick = { brand ->
                                        KrCoCompanyValrazoHomeSearchSearchMainActivity.presentActivity(
                                            requireContext(),
                                            brand.brandId
                                        )
                                    },
                                    onProductClick = { product ->
                                        loggingDelegate.logBrandProductItemClick(
                                            category = "text_search_result-main",
                                            brand = product.brandName.orEmpty(),
                                            title = product.categoryName.orEmpty(),
                                            redirectUrl = "더보기",
                                        )
                                        // 제품 상세 열기 전에 게이팅 확인만 일회성으로 수행
                                        viewModel.requestProductDetail(product.prodId)
                                    },
                                    loadingMoreFlow = viewModel.isLoadingMore,
                                    loadMoreError = viewModel.loadMoreError,
                                    onRetryLoadMore = {
                                        viewModel.consumeLoadMoreError()
                                        viewModel.searchProd(query, page + 1, append = true)
                                    },
                                    // 가로 스크롤 중 부모가 터치를 가로채지 않도록 요청
                                    onRequestDisallowInterceptTouchEvent = view.parent::requestDisallowInterceptTouchEvent,
                                    listState = listState,
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        }
                    }

                    // 제품 상세 열기 전 게이팅 확인
                    val gate by viewModel.productDetailGate.collectAsStateWithLifecycle()
                    // Keyed on the gate's identifying fields, so a new gate runs this effect once
                    // even if other fields stay the same.
                    LaunchedEffect(gate?.sourceProdId, gate?.affiliateIndex, gate?.eventId, gate?.eventIndex) {
                        gate?.let { g ->
                            viewModel.logGoodsClick()
                            // actId is the event id only when eventIndex is above 0: eventIndex 0
                            // gives null, and eventIndex 2 gives eventId.
                            val actId = (g.eventIndex > 0).takeIf { it }?.let { g.eventId }
                            (requireActivity() as? KrCoCompanyValrazoHomeSearchSearchMainActivity)?.presentProductDetailActivity(
                                prodId = g.sourceProdId,
                                keyword = g.query ?: query,
                                filters = g.filters ?: emptyList(),
                                page = g.page,
                                currentIndex = g.eventIndex,
                                affiliateIndex = g.affiliateIndex,
                                brandProdList = g.brandProdList,
                                categoryProdList = g.categoryProdList ?: g.filters ?: emptyList(),
                                trackingTag = g.trackingTag,
                                eventMessage = g.eventMessage,
                                eventId = g.eventId,
                                traceModel = g.traceModel,
                                providedAnalysisTokenId = g.providedAnalysisTokenId,
                                actId = actId
                            )
                            // The gate is consumed after presenting, so the same request does not
                            // open the detail twice; when the host is not the search main
                            // activity, the safe cast skips presenting but the gate is still
                            // consumed.
                            viewModel.consumeProductDetailIntent()
                        }
                    }

                    // 브랜드/카테고리 필터 하단 시트 (루트에 오버레이)
                    if (showSheet) {
                        // The sheet is drawn over the root only while showSheet is true, and
                        // dismissing it resets the flag.
                        BrandValrazoOneLinerStartSheet(
                            onDismiss = { showSheet = false }
                        ) { state: BottomSheetState ->
                            ProductFilterSheetContent(
                                filters = filters,
                                initialTabIndex = selectedTabIndex,
                                onTabClick = ::sendTabClickedLog,
                                onFetchSearchCount = ::fetchSearchCount,
                                onFilterChange = { filter ->
                                    viewModel.fetchFilterCount(query, filter)
                                },
                                onApply = { selectedFilters, selectedCategories ->
                                    state.hide()
                                    viewModel.setFilters(selectedFilters)
                                    // 선택된 필터가 없으면 카테고리도 비움
                                    viewModel.setCategories(
                                        if (selectedFilters.isEmpty()) emptyList() else selectedCategories
                                    )
                                    currentPage = 0
                                    refreshSearchCount()
                                    searchByOrder(orderId)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 시트의 탭 클릭 로그를 보냅니다.
     */
    private fun sendTabClickedLog(tabName: String) {
        // Logs the sheet's tab name as the ui name of a UI click.
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to tabName)
        )
    }

    /**
     * 주어진 필터로 검색량을 조회합니다.
     */
    private fun fetchSearchCount(filters: List<SearchFilter>) {
        // Fetches counts for the given filters with the fragment's query.
        viewModel.fetchSearchCount(query, filters)
    }

    /**
     * 현재 선택된 필터로 검색량을 다시 조회합니다.
     */
    private fun refreshSearchCount() {
        // Uses the current selectedFilters value, so it reflects filters set just before the call.
        fetchSearchCount(viewModel.selectedFilters.value)
    }

    /**
     * 정렬 기준으로 검색합니다.
     */
    private fun searchByOrder(orderId: String, resetPage: Boolean = true) {
        // Stores the order, then searches from currentPage; resetPage true, the default, gives
        // append false, so the results replace the list.
        viewModel.setCurrentOrderFilter(orderId)
        // All callers shown pass only orderId, so append stays false; they set currentPage to 0
        // beforehand.
        viewModel.searchProd(query, currentPage, !resetPage)
    }

    /**
     * 검색 결과 개수를 업데이트합니다.
     */
    fun updateSearchCount(count: String?) {
        // Refreshes the counts from the currently selected categories through searchFields.
        viewModel.refreshSearchCounts(searchFields(selectedCategories = viewModel.selectedCategories.value))
    }

    /**
     * 검색 결과 개수를 업데이트합니다. (개수만)
     */
    fun updateSearchCount(count: Int) {
        // Same refresh as the String overload, built from the selected categories.
        viewModel.refreshSearchCounts(searchFields(selectedCategories = viewModel.selectedCategories.value))
    }

        /**
         * 상품 데이터 갱신
         */
        fun refreshProductData() {
            // 상위 Fragment에 필터 새로고침 요청
            (parentFragment as? EzzimResultFragment)?.refreshFiltersAndData()

            // 현재 카테고리 코드로 검색 새로고침
            val categoryCode = viewModel.selectedCategories.value
                .firstOrNull() ?: ""
            // Asks the parent fragment to refresh its filters when that parent is an
            // EzzimResultFragment, then searches again with the current order; the category code
            // is the first selected category or "".
            refreshSearch(categoryCode)
        }

    /**
     * 정렬 버튼 클릭 - 브랜드 그룹화 상품 전용 정렬 바텀시트 표시
     */
    private fun showBrandSortSheet() {
        // 브랜드 그룹화 상품 전용 정렬 시트 사용
        val sortSheet = ProductSortSheet.newInstance(ProductSortSheet.SORT_TYPE_PRODUCT_BRAND)

        // 정렬 옵션 변경 콜백 설정
        sortSheet.setOnSortOptionSelectedListener { sortOption ->
            // 정렬 옵션이 변경되면 첫 페이지부터 다시 검색
            viewModel.setCurrentSortOption(sortOption)
            // The sort option is held by the view model, so searchByOrder reruns from page 0 with
            // the unchanged orderId.
            currentPage = 0
            searchByOrder(orderId)
        }

        // Shown through the parent fragment manager, under the sheet's own tag.
        sortSheet.show(parentFragmentManager, ProductSortSheet.TAG)
    }

    /**
     * 화면 복귀 시 정렬 기준을 반영하고 다시 검색
     */
    private fun refreshOnResume() {
        // Reapplies orderId and reruns the search from page 0; the order is also set again inside
        // searchByOrder.
        viewModel.setCurrentOrderFilter(orderId)
        currentPage = 0
        searchByOrder(orderId)
    }

    /**
     * Reruns the search through searchByOrder with the current order and the current value of
     * currentPage.
     */
    private fun refreshSearch(categoryCode: String) {
        searchByOrder(
            orderId
        )
    }
}
