/*
 * Drives a goods search screen by sending each search request through CommerceRepository, built
 * from the current sort order and filter selections, and publishing the results, total count, sort
 * options and filters as LiveData and StateFlow. The first successful page fills in the filter
 * list and the sort options; later pages either replace the product list or are appended to it,
 * depending on offset. The filter methods rebuild the filters StateFlow with copied items, and
 * refreshTime is bumped when a filter change would leave the list unchanged. isBusy combines the
 * in-flight flag and the end-of-data flag to hold back further paging.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import model.Goods
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import paging.ProductPage
import searchfilter.FilterItem
import searchfilter.Order

abstract class GoodsSearchViewModel(private val commerceRepository: CommerceRepository): BaseViewModel() {

    private val mutableTotalCount = MutableLiveData<Int?>()
    val totalCount: LiveData<Int?> = mutableTotalCount

    private val mutableProducts = MutableLiveData<List<Goods>?>()
    val products: LiveData<List<Goods>?> = mutableProducts

    /**
     * Stays null until the first response picks a default or setSortOrder is called;
     * fetchSearchGoods and requestOrderSheet fall back to Order.defaultOrder() while it is null.
     */
    private val mutableSortOrder = MutableLiveData<Order?>()

    val sortOrder: LiveData<Order?> = mutableSortOrder

    private val mutableOrderEvent = MutableLiveData<Resource<Order>>()
    val orderEvent: LiveData<Resource<Order>> = mutableOrderEvent

    // 검색 필터 아이템
    private val mutableFilters = MutableStateFlow<List<FilterItem>>(emptyList())
    val filters: StateFlow<List<FilterItem>> = mutableFilters

    // 필터 갱신 트리거: 갱신이 필요할 때 현재 시각으로 바뀐다
    private val mutableRefreshTime = MutableStateFlow(System.currentTimeMillis())
    val refreshTime: StateFlow<Long> = mutableRefreshTime

    /**
     * Holds the sort options from the first response; a null value is what tells
     * FetchGoodsCallback that the options have not been loaded yet.
     */
    private val mutableLoadState = MutableLiveData<List<Order>>()
    val loadState: LiveData<List<Order>> = mutableLoadState

    val emptyResult = MutableLiveData<Boolean>(false)

    private var isRequesting = false

    /**
     * Set by FetchGoodsCallback when a response returns fewer than 20 items, for example a size of
     * 12; it stays true until a later response returns 20 or more.
     */
    private var isEndReached = false

    /**
     * True while a request is running or after a short page, so a paging caller can check this
     * before asking for the next offset.
     */
    val isBusy get() = isRequesting || isEndReached

    /**
     * 검색 조건에 맞는 상품 목록을 조회한다.
     * @param query: 검색어
     * @param takeSummary: true면 결과 중 앞의 10개만 보여주고, false면 offset에 따라 기존 목록을 교체하거나 이어 붙인다
     */
    fun fetchSearchGoods(query: String, limit: Int = 20, offset: Int = 0, takeSummary: Boolean = false) {
        // The sort used for the request is read once here; changing the sort order later does not
        // affect a request that is already running.
        val sortCode: String = mutableSortOrder
            .value?.code ?: Order.defaultOrder().code
        // 가격(PRICE) 필터를 제외하고 선택된 필터 id를 쉼표로 이어 붙인다.
        val activatedFilter = filters.value
            .filter { f -> f.isSelected && f.id != "PRICE" }
            .flatMap { f ->
                when (f) {
                    is FilterItem.ChipFilter -> listOf(f.id)
                    is FilterItem.GroupFilter -> f.chips.filter { it.isSelected }.map { it.id }
                    is FilterItem.SliderFilter -> emptyList()
                }
            }
            .joinToString(",")

        // 선택된 가격(PRICE) 슬라이더가 있으면 선택 범위를 함께 전달
        val priceSlider = filters.value
            .firstOrNull { it.id == "PRICE" && it.isSelected }
                as? FilterItem.SliderFilter

        // Filters are read from the StateFlow's current value, so the request reflects the
        // selection at call time. PRICE travels only as minPrice and maxPrice and never in
        // activatedFilter; both prices are null when no PRICE slider is selected.
        commerceRepository.searchGoods(
            keyword = query,
            sortCode = sortCode,
            limit = limit,
            offset = offset,
            activatedFilter = activatedFilter,
            minPrice = priceSlider?.selectedMin,
            maxPrice = priceSlider?.selectedMax
        )
            .doOnSubscribe {
                // Runs on subscription, so isBusy turns true only once the request actually
                // starts.
                isRequesting = true
                showLoading()
            }
            .doFinally {
                // doFinally runs on success, error and disposal alike, so the flag and the loading
                // indicator are always reset.
                isRequesting = false
                hideLoading()
            }
            .let {
                // A new callback captures this request's offset and takeSummary, so responses are
                // applied with the parameters they were requested with. The disposable joins
                // disposables, which ties the request to the ViewModel's lifetime.
                ApiCallHelper.request(it, FetchGoodsCallback(offset, this, takeSummary))
                {
                    // On failure the product list, counts and filters are left as they were; only
                    // an ErrorState is published.
                    publishState(ErrorState())
                }.addTo(disposables)
            }
    }

    /**
     * Uses milliseconds, so two calls within the same millisecond produce an equal value, and
     * StateFlow does not re-emit an equal value.
     */
    fun updateRefreshTime() {
        // 현재 시각으로 갱신해 refreshTime을 구독하는 쪽에 알린다.
        mutableRefreshTime.update { System.currentTimeMillis() }
    }

    /**
     * Returns false when the filter list is still empty, as it is before the first response.
     */
    fun hasSelectedFilters(): Boolean {
        return filters.value.any { it.isSelected }
    }

    /**
     * The selected ids are gathered before the reset because the refresh decision depends on the
     * state as it was before clearing.
     */
    fun clearFilters(refresh: Boolean) {
        val selectedIds = filters.value
            .filter { it.isSelected }
            .flatMap { f ->
                when (f) {
                    is FilterItem.ChipFilter -> listOf(f.id)
                    is FilterItem.GroupFilter -> f.chips.filter { it.isSelected }.map { it.id }
                    is FilterItem.SliderFilter -> listOf(f.id)
                }
            }
        val noneSelected = selectedIds.isEmpty()

        // Clearing a list that already had nothing selected yields an equal list and no new
        // emission from filters, which is why refreshTime is bumped in that case instead.
        mutableFilters.update { list ->
            list.map { filter ->
                when (filter) {
                    is FilterItem.ChipFilter -> filter.copy(isSelected = false)
                    is FilterItem.GroupFilter -> filter.copy(
                        chips = filter.chips.map { it.copy(isSelected = false) }
                    )
                    is FilterItem.SliderFilter -> {
                        // 슬라이더는 선택 범위를 기본 범위(minValue/maxValue)로 되돌린다.
                        filter.copy(
                            selectedMin = filter.minValue,
                            selectedMax = filter.maxValue
                        )
                    }
                }
            }
        }

        // 선택된 필터가 없었을 때만 refreshTime을 갱신한다.
        if (noneSelected && refresh) {
            updateRefreshTime()
        }
    }

    /**
     * Matches filterId against top-level chips and against chips inside every group, so duplicate
     * ids are all changed. An unknown id leaves the list unchanged.
     */
    fun selectFilter(filterId: String, selected: Boolean) {
        mutableFilters.update { list ->
            list.map { item ->
                when (item) {
                    is FilterItem.ChipFilter -> {
                        if (item.id == filterId) item.copy(isSelected = selected) else item
                    }
                    is FilterItem.GroupFilter -> {
                        item.copy(
                            chips = item.chips.map { chip ->
                                if (chip.id == filterId) chip.copy(isSelected = selected) else chip
                            }
                        )
                    }
                    is FilterItem.SliderFilter -> {
                        // 슬라이더 필터는 변경하지 않는다
                        item
                    }
                }
            }
        }
    }

    /**
     * Keeps only chips whose id is "SAMPL" selected, whether they sit at the top level or inside a
     * group, and resets every slider to its full range.
     */
    fun selectSampleOnly(refresh: Boolean) {
        val prevSelectedIds = filters.value
            .filter { it.isSelected }
            .flatMap { f ->
                when (f) {
                    is FilterItem.ChipFilter -> listOf(f.id)
                    is FilterItem.GroupFilter -> f.chips.filter { it.isSelected }.map { it.id }
                    is FilterItem.SliderFilter -> listOf(f.id)
                }
            }
        // True only when "SAMPL" was the sole selection. With "SAMPL" plus one other chip
        // selected, the size is 2, so this is false.
        val isSampleOnlySelected = prevSelectedIds.size == 1 && prevSelectedIds.first() == "SAMPL"

        mutableFilters.update { list ->
            list.map { item ->
                when (item) {
                    is FilterItem.ChipFilter -> item.copy(isSelected = item.id == "SAMPL")
                    is FilterItem.GroupFilter -> {
                        item.copy(
                            chips = item.chips.map { chip ->
                                chip.copy(isSelected = chip.id == "SAMPL")
                            }
                        )
                    }
                    is FilterItem.SliderFilter -> {
                        item.copy(
                            selectedMin = item.minValue,
                            selectedMax = item.maxValue
                        )
                    }
                }
            }
        }

        // A refresh is forced only when the update changed nothing, because any real change
        // already reaches collectors through filters.
        if (refresh && isSampleOnlySelected) {
            updateRefreshTime()
        }
    }

    /**
     * Each call emits a new Resource, even when the order has not changed.
     */
    fun requestOrderSheet() {
        mutableOrderEvent.value = Resource(mutableSortOrder.value ?: Order.defaultOrder())
    }

    /**
     * Replaces the whole list. Setting an empty list makes the next first-page response rebuild
     * the filters from the server.
     */
    fun setFilters(filters: List<FilterItem>) {
        mutableFilters.update { filters }
    }

    fun setSortOrder(order: Order) {
        mutableSortOrder.value = order
    }

    /**
     * Applies one successful page to the ViewModel's state on the thread that ApiCallHelper calls
     * it on, and writes LiveData values with setValue.
     */
    private class FetchGoodsCallback(
        private val offset: Int,
        private val viewModel: GoodsSearchViewModel,
        private val takeSummary: Boolean,): (ProductPage) -> Unit {
        override fun invoke(productPage: ProductPage) {
            val products = productPage.products?.map {Goods.fromDto(it)}
            // A missing pageInfo counts as zero, which marks the result as empty and the end as
            // reached.
            val totalCount = productPage.response.pageInfo?.totalCount ?: 0
            val responseCount = productPage.response.pageInfo?.size ?: 0

            // 필터 아이템 (첫 페이지에서 필터가 비어 있을 때만)
            if (offset == 0 && viewModel.filters.value.isEmpty()) {
                // Unrecognised filter types return null and are dropped by mapNotNull.
                viewModel.mutableFilters.update { _ ->
                    productPage.response.filters.mapNotNull {
                        when {
                            it.type == "unique_chip" -> {
                                FilterItem.ChipFilter(
                                    id = it.id,
                                    name = it.name
                                )
                            }
                            // A group is dropped when its option has no chips, for example a
                            // missing chip list that falls back to an empty list.
                            it.type == "trigger_chip"
                                && it.option?.type == "chips" -> {
                                // 옵션이 chips인 trigger_chip은 그룹 필터로
                                FilterItem.GroupFilter(
                                    id = it.id,
                                    name = it.name,
                                    chips = it.option?.chips?.map { ci ->
                                        FilterItem.ChipFilter(ci.id, ci.name)
                                    } ?: emptyList()
                                ).takeIf { f -> f.chips.isNotEmpty() }
                            }
                            // PRICE slider: option.type == "slider" & trigger_chip
                            it.type == "trigger_chip"
                                && it.option?.type == "slider"
                                && it.id == "PRICE" -> {
                                // A missing bound becomes -1, which fails the takeIf check and
                                // drops the slider, while a bound of 0 is kept.
                                val min  = it.option?.minValue ?: -1
                                val max = it.option?.maxValue ?: -1
                                FilterItem.SliderFilter(it.id, it.name, min, max)
                                    .takeIf { f -> f.minValue > -1 && f.maxValue > -1 }
                            }
                            else -> null
                        }
                    }
                }
            }

            // 정렬 아이템
            if (viewModel.mutableLoadState.value == null) {
                val reviewOrders = productPage.response.sortOptions.map { it.reviewOrder }
                val loadState = reviewOrders.map { Order.fromReview(it) }
                // The first option the server marks as selected becomes the current sort; if no
                // option is marked, the default order is used.
                val defaultSort = reviewOrders
                    .firstOrNull { it.isSelected }
                    ?.let { Order.fromReview(it) }
                    ?: Order.defaultOrder()

                viewModel.mutableLoadState.value = loadState
                viewModel.mutableSortOrder.value = defaultSort
            }

            // 검색결과
            viewModel.emptyResult.value = totalCount < 1
            viewModel.isEndReached = 20 > responseCount
            // Unlike emptyResult, this publishes the raw value, so it is null when pageInfo is
            // missing.
            viewModel.mutableTotalCount.value = productPage.response.pageInfo?.totalCount

            if (takeSummary) {
                // Summary mode replaces the list with at most the first 10 items, whatever the
                // offset.
                viewModel.mutableProducts.value = products?.take(10)
            } else {
                // 기존 목록을 복사한 새 리스트에 이어 붙이고, 첫 페이지(offset 0)면 새 데이터로 채운다.
                viewModel.mutableProducts.value =
                    products?.let { newProducts ->
                        val base = viewModel.mutableProducts.value?.toMutableList()
                        // The existing list is copied, so the new value is a distinct list object.
                        // For example, 20 items at offset 20 plus 15 new items gives 35, while
                        // offset 0 gives just the 15. A page without a product list sets products
                        // to null.
                        if (base != null) {
                            if (offset == 0) base.clear()
                            base.addAll(newProducts)
                            base
                        } else {
                            newProducts
                        }
                    }
            }

        }
    }

    companion object

}
