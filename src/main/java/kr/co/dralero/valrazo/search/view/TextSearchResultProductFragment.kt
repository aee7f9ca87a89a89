package kr.co.dralero.valrazo.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bundle.BundleUtils
import filter.FilterKind
import filter.SearchFilter
import kotlinx.coroutines.flow.distinctUntilChanged
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

/**
 * 검색 결과 상품 탭: 한지붕(브랜드) 그룹화 목록을 보여주는 Fragment
 */
class TextSearchResultProductFragment : Fragment() {

    private lateinit var orderId: String

    lateinit var query: String
        private set

    internal lateinit var loggingDelegate: TextSearchResultLoggingDelegate

    /**
     * Reset to 0 before each restarted search. Scroll loading uses the ViewModel's page instead.
     */
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Missing arguments fall back to empty strings, and an empty query skips the filtered
        // search.
        orderId = args.getString(SearchConstant.EXTRA_ORDER_ID) ?: ""
        query = args.getString(SearchConstant.EXTRA_QUERY) ?: ""
        loggingDelegate = TextSearchResultLoggingDelegate(screenName = "text-search-result-product")
    }

    private val viewModel: SearchViewModel by viewModels()

    private lateinit var composeView: ComposeView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_text_search_result_product, container, false)
        
        // Compose 뷰 초기화
        composeView = rootView.findViewById(R.id.compose_view)
        
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order is set before composition starts, so the first search uses it.
        viewModel.setCurrentOrderFilter(orderId)

        // ComposeView에 Compose UI 설정
        composeView.setContent {
            val brandItems by viewModel.brandItems.collectAsStateWithLifecycle()
            val totalCount by viewModel.totalCount.collectAsStateWithLifecycle()
            val page by viewModel.page.collectAsStateWithLifecycle()
            val isLastPage by viewModel.isLastPage.collectAsStateWithLifecycle()

            // 개별 카테고리별 검색량 개수 상태
            val productCategoryKbeauty by viewModel.productCategoryKbeauty.collectAsStateWithLifecycle()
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
                val selectedFilters by viewModel.selectedFilters.collectAsStateWithLifecycle()
                // -1 stands for no tab chosen. It is saved, so the sheet keeps its tab across
                // recreation.
                var selectedTabIndex by rememberSaveable { mutableIntStateOf(-1) }
                var showSheet by rememberSaveable { mutableStateOf(false) }

                // 제품 결과 화면 첫 진입 시 최초 1회 필터별 검색량 조회
                LaunchedEffect(Unit) {
                    // Runs once when this composition first enters, fetching counts with EZZIM
                    // before any user selection.
                    viewModel.setFiltersAndFetchCounts(listOf(SearchFilter.Filter.EZZIM))
                }

                // 한 번만 동작 (페이지=0일 때만 강제 검색) + 필터 링크된 검색 지원
                val initialSearched = rememberSaveable(query, orderId) { mutableStateOf(false) }

                // 첫 진입 트리거 전용 LaunchedEffect
                LaunchedEffect(query, orderId) {
                    // The flag is saved and keyed on query and orderId, so the first search runs
                    // once per query and order, not again after recreation.
                    if (initialSearched.value) return@LaunchedEffect

                    // selectedFilters에 따른 필터 링크된 검색
                    if (query.isNotBlank()) {
                        // Reads the current value directly, since this body runs once and must not
                        // wait for the collected state above.
                        val selectedFilters = viewModel.selectedFilters.value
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

                    // A blank query skips the filter search but still resets to page 0 and runs a
                    // fresh, non-appending search.
                    viewModel.searchProd(query, 0, false)
                    initialSearched.value = true
                }

                // 검색 결과 목록이 갱신될 때마다 필터별 검색량을 다시 조회
                LaunchedEffect(Unit) {
                    // Every list emission refetches counts for the filters selected at that
                    // moment.
                    viewModel.searchResultProdList.collect { refreshSearchCount() }
                }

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
                                    BundleUtils.bundleOf("ui_name" to "sort_btn")
                                )
                                showSortSheet()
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
                                    // Non-UNIQUE chips count as selected when any selected filter
                                    // shares their code. UNIQUE chips need the exact filter.
                                    selectedFilters.firstOrNull { it.code == chip.code } != null
                                } else {
                                    selectedFilters.contains(chip)
                                }
                            },
                            onChipClick = { chip ->
                            // TRIGGER 필터는 탭 로직만 처리, 다른 필터는 복수 선택 처리
                            if (chip.kind != FilterKind.UNIQUE) {
                                // 탭을 직접 선택 (브랜드/카테고리) 후 시트 표시 전환
                                val brandAndCategoryFilters = filters.filter { it.kind == FilterKind.TRIGGER }
                                // The index is taken within the TRIGGER filters only, not the full
                                // chip list. It is -1 when no code matches.
                                val tabIndex = brandAndCategoryFilters.indexOfFirst { it.code == chip.code }
                                selectedTabIndex = tabIndex
                                // Tapping the same chip again toggles the sheet closed.
                                showSheet = !showSheet

                                // UI_CLICK 로그 발송
                                val context = requireContext()
                                // Any code other than "selectedCategoryCode" is logged as the
                                // brand button.
                                val uiName = if (chip.code == "selectedCategoryCode") {
                                    "product_filter_btn_category"
                                } else {
                                    "product_filter_btn_brand"
                                }
                                EventTracker.logTypedEvent(
                                    context,
                                    LogEvent.LogEventType.UI_CLICK,
                                    BundleUtils.bundleOf(
                                        "ui_name" to uiName,
                                        "search_contents_option" to "product"
                                    )
                                )
                            } else {
                                // 다른 필터들은 복수 선택 처리
                                if (selectedFilters.contains(chip)) {
                                    // A selected chip is removed and an unselected one appended,
                                    // then the search restarts from page 0.
                                    viewModel.setFilters(selectedFilters.filterNot { it == chip })
                                } else {
                                    viewModel.setFilters(selectedFilters + chip)
                                }
                                currentPage = 0
                                searchByOrder(orderId)
                            }
                        })

                        // 메인 콘텐츠 - FlexibleBrandSearchRow
                        when {
                            // The list state below lives only in the non-empty branch, so scroll
                            // position is dropped whenever the list becomes empty.
                            brandItems.isEmpty() -> {
                                ProductEmptyState(query = query, modifier = Modifier.weight(1f))
                            }

                            else -> {
                                val listState = rememberLazyListState()

                                LaunchedEffect(listState, isLastPage) {
                                    // distinctUntilChanged means one request per false-to-true
                                    // change, not one per scroll frame. Keying on isLastPage
                                    // restarts the flow, so a final page stops further calls.
                                    snapshotFlow {
                                        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                                        val total = listState.layoutInfo.totalItemsCount
                                        // Loads more when the last visible row is within 3 of the
                                        // end; with 20 rows, index 17 or later triggers it. The
                                        // total > 0 check matters because an empty layout reports
                                        // last as 0 and total as 0, and 0 >= -3 would otherwise be
                                        // true.
                                        !isLastPage && total > 0 && last >= total - 3
                                    }.distinctUntilChanged().collect { atBottom ->
                                        if (atBottom) {
                                            // page is the value read at this composition, so this
                                            // asks for the page after the one the ViewModel last
                                            // reported and appends to it.
                                            viewModel.searchProd(query, page + 1, true)
                                        }
                                    }
                                }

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
                                        viewModel.searchProd(query, page, append = true)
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
                    // Keyed on the gate's identifying fields, so a repeated emission with the same
                    // values does not reopen the detail screen.
                    LaunchedEffect(gate?.sourceProdId, gate?.affiliateIndex, gate?.eventId, gate?.eventIndex) {
                        gate?.let { g ->
                            viewModel.logGoodsClick()
                            // actId is set only when eventIndex is above 0. An index of 0 passes
                            // null, even if an eventId is present.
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
                            // Cleared after the navigation attempt, even when the activity is not
                            // that type and nothing opened, so the gate does not fire again.
                            viewModel.consumeProductDetailIntent()
                        }
                    }

                    // 브랜드/카테고리 필터 하단 시트 (루트에 오버레이)
                    if (showSheet) {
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
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            BundleUtils.bundleOf("ui_name" to tabName)
        )
    }

    /**
     * 주어진 필터로 검색량을 조회합니다.
     */
    private fun fetchSearchCount(filters: List<SearchFilter>) {
        viewModel.fetchSearchCount(query, filters)
    }

    /**
     * 현재 선택된 필터로 검색량을 다시 조회합니다.
     */
    private fun refreshSearchCount() {
        fetchSearchCount(viewModel.selectedFilters.value)
    }

    /**
     * 정렬 기준으로 검색합니다.
     */
    private fun searchByOrder(orderId: String, resetPage: Boolean = true) {
        viewModel.setCurrentOrderFilter(orderId)
        // With the default resetPage, append is false and the list is replaced. Callers set
        // currentPage to 0 first.
        viewModel.searchProd(query, currentPage, !resetPage)
    }

    /**
     * 검색 결과 개수를 업데이트합니다.
     */
    fun updateSearchCount(count: String?) {
        // Counts are refreshed from the currently selected categories.
        viewModel.refreshSearchCounts(searchFields(selectedCategories = viewModel.selectedCategories.value))
    }

    /**
     * 검색 결과 개수를 업데이트합니다. (개수만)
     */
    fun updateSearchCount(count: Int) {
        // Counts are refreshed from the currently selected categories, as in the String overload.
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
            // An empty string is used when no category is selected.
            refreshSearch(categoryCode)
        }

    /**
     * 정렬 버튼 클릭 - 브랜드 그룹화 상품 전용 정렬 바텀시트 표시
     */
    private fun showSortSheet() {
        // 브랜드 그룹화 상품 전용 정렬 시트 사용
        val sortSheet = ProductSortSheet.newInstance(ProductSortSheet.SORT_TYPE_PRODUCT_BRAND)

        // 정렬 옵션 변경 콜백 설정
        sortSheet.setOnSortOptionSelectedListener { sortOption ->
            // 정렬 옵션이 변경되면 첫 페이지부터 다시 검색
            viewModel.setCurrentSortOption(sortOption)
            // A new sort option replaces the list from the first page.
            currentPage = 0
            searchByOrder(orderId)
        }

        sortSheet.show(parentFragmentManager, ProductSortSheet.TAG)
    }

    /**
     * 화면 복귀 시 정렬 기준을 반영하고 다시 검색
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after the view is created, and always
        // restarts at page 0.
        viewModel.setCurrentOrderFilter(orderId)
        currentPage = 0
        searchByOrder(orderId)
    }

    private fun refreshSearch(categoryCode: String) {
        searchByOrder(
            orderId
        )
    }

}
