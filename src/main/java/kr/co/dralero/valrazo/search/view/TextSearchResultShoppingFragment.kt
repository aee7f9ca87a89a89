/*
 * Shows the goods search results for one query as a two-column grid, with a horizontally scrolling
 * Compose row of filter chips above it. The query arrives as an argument, and two view models
 * shared with the parent fragment supply filters, products, counts, sort options and loading
 * state, which this fragment observes and renders. A new first-page fetch runs whenever filters or
 * refreshTime emit, and the scroll listener fetches later pages. A sort change goes round a loop:
 * the shared orderEvent opens the sort sheet, the sheet's choice is posted to the fragment-scoped
 * OrderViewModel, and its orderEvent applies the order and fetches again. Most user actions and
 * result updates also send an analytics event through EventTracker.
 */
package kr.co.dralero.valrazo.search.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.core.view.descendants
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import searchfilter.FilterItem
import searchfilter.Order
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import model.Goods
import logging.AppLogger
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import icon.IconPainterSource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.productexplore.ProductSortBottomSheet
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort
import kr.co.dralero.valrazo.presentation.search.view.GoodsFilterBottomSheet
import kr.co.dralero.valrazo.presentation.search.viewmodel.OrderViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchQueryViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.valrazo.designsystem.extentions.getTextDp
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.color.ColorPalette
import app.binding.TextSearchResultShoppingBinding
import kr.co.dralero.valrazo.R

/**
 * 상품 검색 결과 화면
 */
@AndroidEntryPoint
class TextSearchResultShoppingFragment : Hilt_TextSearchResultShoppingFragment() {

    /**
     * Set in onCreateView and read by initView, so any use before onCreateView throws an
     * uninitialized-property error.
     */
    private lateinit var binding: TextSearchResultShoppingBinding

    /**
     * Used only by the goods click handler to build the detail-screen intent.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    /**
     * Stays empty unless onCreate finds a "searchQuery" argument, and it is sent with every fetch
     * and every analytics event.
     */
    private var searchQuery: String = ""
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested in another fragment; here it is only handed to the layout binding.
     */
    private val searchViewModel: SearchQueryViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Shared with the parent fragment and holds filters, products, sort orders, paging state and
     * the filter row's layout coordinates that the touch guard reads.
     */
    private val shoppingViewModel: SearchLayoutViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Scoped to this fragment and used only to carry the sort chosen in the sort sheet back to
     * observeViewModel.
     */
    private val filterViewModel: OrderViewModel by viewModels()

    private val filterAdapter by lazy {
        ShoppingHeaderAdapter(shoppingViewModel)
    }

    /**
     * A click builds a detail intent from goods.id with null and false, starts it, then logs the
     * click with the item's list index.
     */
    private val productAdapter by lazy {
        GoodsListAdapter(
            onImpression = { goods, index ->
                trackProductImpression(goods, index)
            },
            onGoodsClick = { goods, index ->
                val intent = createProductDetailIntent.newIntentForCode(
                    requireContext(),
                    goods.id, null, false
                )
                startActivity(intent)
                trackProductClick(goods, index)
            }
        )
    }

    /**
     * The header adapter comes first, so the first goods item sits after the header rows, which
     * the span lookup and the spacing parity both depend on.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(filterAdapter, productAdapter)
    }

    /**
     * Created on first access, which is the first isLoadingLive emission, even if that emission is
     * false and only dismisses it.
     */
    private val spinnerDialog: LoadingSpinnerDialog by lazy {
        LoadingSpinnerDialog.create(requireActivity())
    }

    /**
     * Draws one chip per filter from the shared filters StateFlow, and collection pauses while the
     * view lifecycle is below STARTED.
     */
    @Composable
    private fun Filters() {
        val filters = shoppingViewModel.filters.collectAsStateWithLifecycle().value
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(ColorPalette.white())
                .onGloballyPositioned {
                    // Stores the row's coordinates on every layout pass so the touch guard always
                    // tests against the row's current place in the window.
                    shoppingViewModel.layoutCoordinates = it
                }
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            filters.forEach { filter ->
                val isSelected = filter.isSelected
                // Selected and unselected chips differ only in border, background, text colour and
                // weight (700 against 400).
                val borderColor = if (isSelected) Color(0xFFAAF0F0) else Color(0xFFEEEEEE)
                val backgroundColor = if (isSelected) Color(0xFFEEFBFB) else Color(0xFFFFFFFF)
                val textColor = if (isSelected) Color(0xFF3496B4) else Color(0xFF666666)
                val fontWeight = if (isSelected) FontWeight(700) else FontWeight(400)

                Row(
                    Modifier
                        .wrapContentWidth()
                        .background(
                            color = backgroundColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = borderColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                        .clickable {
                            // A ChipFilter flips its own selection in the view model; every other
                            // filter kind opens the goods filter sheet for the query and logs the
                            // click. Either change then reaches fetchSearchGoods through the
                            // combine collector in observeViewModel.
                            when (filter) {
                                is FilterItem.ChipFilter -> {
                                    shoppingViewModel.selectFilter(filter.id, !filter.isSelected)
                                }

                                else -> {
                                    GoodsFilterBottomSheet.newInstance(searchQuery)
                                        .show(childFragmentManager, null)
                                    trackFilterSelection(filter.id)
                                }
                            }

                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = filter.name,
                        color = textColor,
                        fontSize = getTextDp(14),
                        fontWeight = fontWeight,
                        letterSpacing = getTextDp(-0.2),
                        lineHeight = getTextDp(21)
                    )

                    // Only group and slider filters get the down arrow, matching the filters whose
                    // click opens the sheet.
                    if (filter is FilterItem.GroupFilter || filter is FilterItem.SliderFilter) {
                        Image(
                            painter = IconPainterSource.IconResource.ArrowDownFill.painterResource(),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .size(16.dp),
                            colorFilter = ColorFilter.tint(textColor)
                        )
                    }
                }
            }
        }
    }

    /**
     * Finds the enclosing ViewPager2, takes its first RecyclerView descendant and adds a listener
     * so gestures that start on the filter row reach the row's horizontal scroll instead of a page
     * swipe. If no pager or RecyclerView is found, it returns without changes.
     */
    private fun attachTouchGuard(view: View) {
        val recyclerView = findViewPager(view)
            ?.descendants
            ?.firstOrNull { it is RecyclerView }
            .let { it as? RecyclerView } ?: return

        val touchListener = object : RecyclerView.OnItemTouchListener {

            // Always returns false, so the listener never takes the gesture itself; it only sets
            // the disallow flag.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Keep touches that start on the filter row from being taken by the pager
                val inFilterRegion = shoppingViewModel.layoutCoordinates
                    ?.takeIf { it.isAttached }
                    ?.boundsInWindow()
                    ?.let { e.rawY in it.top..it.bottom }
                    ?: false

                // Acting only on ACTION_DOWN is enough, because the disallow flag then holds for
                // the rest of that gesture and is cleared at the next down.
                if (e.action == MotionEvent.ACTION_DOWN && inFilterRegion) {
                    recyclerView.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        recyclerView.addOnItemTouchListener(touchListener)
        // Removes the listener when this view is destroyed, so each new view of the fragment does
        // not add another listener to the same RecyclerView.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recyclerView.removeOnItemTouchListener(touchListener)
            }
        })
    }

    /**
     * Walks up the parent chain recursively and returns the first parent that is a ViewPager2, or
     * null once a parent is not a View.
     */
    private fun findViewPager(view: View?): ViewPager2? {
        return if (view == null) null
        else if (view.parent is ViewPager2) view.parent as ViewPager2
        else findViewPager(view.parent as? View?)
    }

    private fun observeViewModel() = with(shoppingViewModel) {
        // Logs one result-view event with the count each time totalCount emits.
        totalCount.observe(viewLifecycleOwner) { count ->
            EventTracker.logTypedEvent(
                requireContext(), LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
                bundleOf(
                    "ui_name" to "search_result_list",
                    "search_contents_option" to "goods",
                    "search_term" to searchQuery,
                    "response_goods" to count
                )
            )
        }

        // Besides replacing the goods list, it rebinds the header's position 0 so the header
        // redraws along with each new result list.
        products.observe(viewLifecycleOwner) { productList ->
            productAdapter.submitList(productList)
            filterAdapter.notifyItemChanged(0)
        }

        // An emission with null data is ignored; otherwise it logs the sort button click and opens
        // the sort sheet with the current order.
        orderEvent.observe(viewLifecycleOwner) { orderData ->
            orderData.data?.let { order ->
                EventTracker.logTypedEvent(
                    requireContext(), LogEvent.LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "sort_btn",
                        "search_contents_option" to "goods"
                    )
                )
                showSortSheet(order)
            }
        }

        isLoadingLive.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) spinnerDialog.show()
            else spinnerDialog.dismiss()
        }

        // combine needs one value from each flow before its first emission, then re-emits when
        // either changes; refreshTime's value is dropped and serves only as a trigger. Each
        // emission fetches the first page and logs the current filters. Collection stops when the
        // view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            filters.combine(refreshTime) { filter, _ -> filter }
                .collect { filter ->
                    fetchSearchGoods(searchQuery)
                    trackFilterAndSort(filter)
                }
        }

        // Handles a sort chosen in the sheet: it gathers filter state for logging, then applies
        // the order before fetching so the fetch uses it.
        filterViewModel.orderEvent.observe(viewLifecycleOwner) { orderData ->
            orderData.data?.let { order ->
                val filters = filters.value
                // The PRICE filter is left out here and reported separately as a price range.
                val selectedFilters = filters.filter { it.isSelected && it.id != "PRICE" }
                // Chips count by their own id, groups by the ids of their selected chips, and
                // sliders add nothing; for example chip "A" plus group chips x (selected) and y
                // (not) give ["A", "x"].
                val selectedIds = selectedFilters.flatMap {
                    when (it) {
                        is FilterItem.ChipFilter -> listOf(it.id)
                        is FilterItem.GroupFilter -> it.chips.filter { it.isSelected }
                            .map { it.id }

                        is FilterItem.SliderFilter -> emptyList()
                    }

                }
                val currentPriceFilter: FilterItem.SliderFilter? =
                    filters.firstOrNull { it.id == "PRICE" && it.isSelected } as? FilterItem.SliderFilter
                setSortOrder(order)
                fetchSearchGoods(searchQuery)
                trackSortSelection(order, selectedIds, currentPriceFilter)
            }
        }
    }

    private fun initView() {
        // initView sets the adapter, grid, spacing, paging, scroll-to-top button and the Compose
        // filter row before observeViewModel starts feeding data.
        binding.rvSearchResultShopping.adapter = concatAdapter

        // 그리드 레이아웃 매니저 설정
        val gridLayoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items whose ConcatAdapter view type is 1 take one of the two columns, and every
                // other type spans the full row.
                override fun getSpanSize(position: Int): Int {
                    return when (concatAdapter.getItemViewType(position)) {
                        1 -> 1 // 아이템은 한 칸 차지
                        else -> 2
                    }
                }
            }
        }
        binding.rvSearchResultShopping.layoutManager = gridLayoutManager

        // 5dp and 20dp are converted to pixels once and shared by the spacing decoration.
        val smallSpacinigPx = KeyboardUtils.dp(requireContext(), 5)
        val largeSpacingPx = KeyboardUtils.dp(requireContext(), 20)

        binding.rvSearchResultShopping.addItemDecoration(
            SpacingItemDecoration(smallSpacinigPx, largeSpacingPx)
        )
        binding.rvSearchResultShopping.addOnScrollListener(object : EndlessScrollListener() {
            // The offset passed is page minus one, so page 2 requests offset 1.
            override fun onLoadMore(page: Int) {
                shoppingViewModel.fetchSearchGoods(searchQuery, offset = page - 1)
            }

            // While the view model is busy, the listener is told a load is in progress.
            override fun isLoading(): Boolean {
                return shoppingViewModel.isBusy
            }
        })

        // With no item animator, list submissions and the header rebind apply without change
        // animations.
        binding.rvSearchResultShopping.itemAnimator = null

        binding.scrollTopButton.let { scrollTopButton ->
            scrollTopButton.setRecyclerView(binding.rvSearchResultShopping)
            scrollTopButton.setOnClickListener { binding.rvSearchResultShopping.scrollToPosition(0) }
        }

        binding.filtersComposeView.setContent {
            Filters()
        }
    }


    /**
     * Builds the sheet's entries from loadState: position becomes the sort's order, and a tooltip
     * appears only for a non-empty description. A null loadState opens an empty sheet, and an
     * unmatched selection gives index -1.
     */
    private fun showSortSheet(selectedOrder: Order) {
        val sorts = shoppingViewModel.loadState.value?.mapIndexed { index, order ->
            Sort(
                order = index,
                id = order.id,
                tip = if (order.description.isNotEmpty()) Sort.ToolTip(
                    getString(R.string.bap_sort_by),
                    order.description
                ) else null
            )
        } ?: emptyList()

        val selectedSort = sorts.indexOfFirst { it.id == selectedOrder.id }

        ProductSortBottomSheet.newInstance(sorts, selectedSort, object : ProductSortBottomSheet.OnChangeSortListener {
            override fun onSortChanged(sort: Sort) {
                // Maps the picked Sort back to its Order by id and posts it to filterViewModel,
                // whose orderEvent observer applies it and refetches; an unknown id posts nothing.
                shoppingViewModel.loadState.value?.find { it.id == sort.id }?.let { order ->
                    filterViewModel.postOrderEvent(
                        order
                    )
                }
            }
        }).show(childFragmentManager, "ProductSortBottomSheet")
    }

    /**
     * creative_name is a JSON array of the option values, item_id is sent as a string, and
     * stamp_id is added only when the goods has a stamp.
     */
    private fun trackProductClick(goods: Goods, index: Int) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_CLICK,
            bundleOf(

                "ui_name" to "goods_search_result_item",
                "index" to index,
                "creative_name" to Gson().toJson(goods.options.map { it.value }),
                "item_type" to if (goods.isSample) "sample" else "goods",
                "item_id" to goods.id.toString(),
                "search_term" to searchQuery
            ).apply {
                goods.stamp?.let {
                    putInt("stamp_id", it.id)
                }
            }

        )
    }

    /**
     * Same fields as the click event except that item_id is put as the raw id rather than a
     * string.
     */
    private fun trackProductImpression(item: Goods, position: Int) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "ui_name" to "goods_search_result_item",
                "item_type" to if (item.isSample) "sample" else "goods",
                "item_id" to item.id,
                "index" to position,
                "creative_name" to Gson().toJson(item.options.map { it.value }),
                "search_term" to searchQuery
            ).apply {
                item.stamp?.let {
                    putInt("stamp_id", it.id)
                }
            }

        )
    }

    /**
     * Falls back to the default order's value when no sort order is set, and sends selected filter
     * ids as JSON. The price range goes as a JSON [min, max] pair only when the PRICE slider is
     * selected.
     */
    private fun trackFilterAndSort(filters: List<FilterItem>) {
        val order = shoppingViewModel.sortOrder.value?.value
            ?: Order.defaultOrder().value
        val selectedFilters = filters.filter { it.isSelected && it.id != "PRICE" }
        val currentPriceFilter: FilterItem.SliderFilter? =
            filters.firstOrNull { it.id == "PRICE" && it.isSelected } as? FilterItem.SliderFilter

        val selectedIds = selectedFilters.flatMap {
            when (it) {
                is FilterItem.ChipFilter -> listOf(it.id)
                is FilterItem.GroupFilter -> it.chips.filter { it.isSelected }.map { it.id }
                is FilterItem.SliderFilter -> emptyList()
            }
        }

        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            bundleOf(
                "ui_name" to "goods_filter_option",
                "search_term" to searchQuery,
                "search_contents_option" to "goods",
                "filter_option" to Gson().toJson(selectedIds),
                "sort_option" to order,
                "method" to "search_term"

            ).apply {
                currentPriceFilter?.let {
                    putString(
                        "price_option",
                        Gson().toJson(
                            listOf(it.selectedMin, it.selectedMax)
                        )
                    )
                }
            }
        )
    }

    /**
     * Same payload as trackFilterAndSort except for ui_name and the order, which the caller passes
     * in.
     */
    private fun trackSortSelection(
        order: Order,
        selectedFilterIds: List<String>,
        currentPriceFilter: FilterItem.SliderFilter?
    ) {
        EventTracker.logTypedEvent(
            requireContext(), LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            bundleOf(
                "ui_name" to "sort_option",
                "sort_option" to order.value,
                "search_term" to searchQuery,
                "search_contents_option" to "goods",
                "filter_option" to Gson().toJson(selectedFilterIds),
                "method" to "search_term"
            ).apply {
                currentPriceFilter?.let {
                    putString(
                        "price_option",
                        Gson().toJson(
                            listOf(it.selectedMin, it.selectedMax)
                        )
                    )
                }
            }
        )
    }

    /**
     * The ui_name carries the lowercased filter id, so "PRICE" logs as goods_filter_btn_price.
     */
    private fun trackFilterSelection(id: String) {
        EventTracker.logTypedEvent(
            requireContext(), LogEvent.LogEventType.UI_CLICK, bundleOf(
                "ui_name" to "goods_filter_btn_${id.lowercase()}",
                "search_contents_option" to "goods"
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root.
        binding = TextSearchResultShoppingBinding.inflate(
            inflater,
            container,
            false
        )

        // With the view lifecycle as owner, LiveData bound in the layout updates only while the
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.searchViewModel = searchViewModel
        binding.shoppingViewModel = shoppingViewModel


        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The guard walks up the view's parents to find the pager, and it runs after
        // onViewCreated; with no view, nothing is attached.
        view?.let { attachTouchGuard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the adapter and Compose row exist before the observers submit
        // data.
        initView()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument or a null string leaves the query empty.
            searchQuery = it.getString("searchQuery") ?: ""
        }
    }

    /**
     * Adds horizontal insets to goods cells only, and other view types get no offset.
     * parent.adapter must be a ConcatAdapter or the cast throws.
     */
    class SpacingItemDecoration(
        private val smallSpacingPx: Int,
        private val largeSpacingPx: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapterPosition = parent.getChildViewHolder(view).absoluteAdapterPosition
            val itemType = (parent.adapter as ConcatAdapter).getItemViewType(adapterPosition)

            AppLogger.log("adapterPosition: $adapterPosition, itemType = $itemType")

            // 특정 아이템만 적용할 경우
            if (itemType == 1) {
                // With one header item at position 0, the first goods item is at 1 (odd) and gets
                // the large inset on the left as the left column; position 2 gets it on the right.
                if (adapterPosition % 2 == 1) {
                    // 홀수 위치 → 왼쪽은 큰 간격, 오른쪽은 작은 간격
                    outRect.set(largeSpacingPx, 0, smallSpacingPx, 0)
                } else {
                    // 짝수 위치 → 왼쪽은 작은 간격, 오른쪽은 큰 간격
                    outRect.set(smallSpacingPx, 0, largeSpacingPx, 0)
                }
            }
        }
    }

    companion object {
        /**
         * Stores the query under "searchQuery", the same key onCreate reads.
         */
        fun newInstance(searchQuery: String): TextSearchResultShoppingFragment {
            return TextSearchResultShoppingFragment().apply {
                arguments = Bundle().apply {
                    putString("searchQuery", searchQuery)
                }
            }
        }
    }
}
