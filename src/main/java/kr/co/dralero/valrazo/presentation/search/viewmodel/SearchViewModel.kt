/*
 * Drives the search screens: keyword search, product pages in a chosen sort order, the filter
 * sheet with its live product count, brand-grouped paging, and a check before a product detail
 * opens. Each request is a repository or use-case Single passed to ApiCallHelper.call, and the
 * returned disposable is added to disposables(). Results are pushed into LiveData or StateFlow
 * fields, and failures mostly become ErrorState events. Shared fields tie the calls together:
 * setCurrentOrderFilter must run before searchProd to set the order it uses, and keyword (last set
 * by searchProd or by a failed validation) feeds the count requests.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bj.from
import bj.Order
import cc.ErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import ih.BaseViewModel
import kf.PigmentReviewValidateUseCase
import kf.SearchPagingInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.search.repo.SearchProductRepository
import kr.co.dralero.valrazo.search.view.BrandItem
import kr.co.dralero.valrazo.search.view.BrandProduct
import kr.co.dralero.valrazo.search.view.searchFilterIds
import logging.AppLogger
import model.SearchFilter
import kr.co.dralero.valrazo.domain.productdetail.usecase.ProductGoodsPairUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import oa.RxConverter
import app.product.PageResult
import retrofit2.HttpException
import io.reactivex.Single

/**
 * Takes the product search repository and the two use cases behind the detail check; loading and
 * error state come from BaseViewModel.
 */
class SearchViewModel(
    private val searchRepository: SearchProductRepository,
    private val getPigmentReviewProductValidateUseCase: PigmentReviewValidateUseCase,
    private val getProductGoodsPairUseCase: ProductGoodsPairUseCase,
) : BaseViewModel() {

    /**
     * Posted when a product's categories include the restricted code, or when a failed
     * validation's error body yields a non-empty cursor.
     */
    class RestrictedState : BaseEvent()

    //region variables
    var keyword = ""
    /**
     * Overwritten from the parsed error body in loadProduct, and read there right away to choose
     * between RestrictedState and ErrorState.
     */
    var cursor = ""
    var pageNumber = 0

    /**
     * Set by setFilters only; true when the last list passed in differed (by equals) from the one
     * held before.
     */
    private var filtersChanged = false

    /**
     * Written only by the first successful loadProducts, then kept; see the guard in loadProducts.
     */
    private val _summary = MutableLiveData<List<Order>>()
    val summary: LiveData<List<Order>> = _summary

    private val _pageResults = MutableLiveData<PageResult>()
    val pageResults: LiveData<PageResult> = _pageResults

    private val _keywords = MutableStateFlow<List<String>>(listOf())
    val keywords = _keywords.asStateFlow()

    private val _count = MutableStateFlow(0)
    val count: StateFlow<Int> = _count.asStateFlow()

    private val _filters = MutableStateFlow<List<SearchFilter>>(listOf())
    val filters = _filters.asStateFlow()

    var categories: List<String> = listOf()
        set(value) {
            // The assignment is dropped unless the last setFilters changed the filters; e.g.
            // calling setFilters twice with the same list leaves filtersChanged false, so
            // categories keeps its old value.
            field = if (filtersChanged) value else field
        }

    private val _sortOrder = MutableLiveData<Order>()
    val sortOrder: LiveData<Order> = _sortOrder

    private val _searchResults = MutableLiveData<List<Order>>()
    val searchResults: LiveData<List<Order>> = _searchResults
    //endregion

    /**
     * Keyword search results.
     */
    fun loadSearchResults(query: String) {
        disposables().add(
            ApiCallHelper.call(
                searchRepository.searchByQuery(query),
                onSuccess = { response ->
                    _keywords.value = response.keywords
                    _searchResults.value = response.items.map { Order.from(it) }
                },
                onError = {
                    postEvent(ErrorState())
                }
            )
        )
    }

    /**
     * Load products according to the selected sort type.
     */
    fun loadProducts(
        page: Int = 0,
        query: String,
        orderId: String,
        filters: Map<String, List<String>> = mapOf(),
        isSummary: Boolean = false,
    ) {
        // Only the first page asks for the filter-sheet tabs, and loadProductFilters returns early
        // when tabs for this query are already held.
        if (page == 0) loadProductFilters(query)

    	// doOnSubscribe starts loading when ApiCallHelper subscribes; doFinally ends it after
    	// success, error or disposal alike.
    	val asdf: Single<PageResult> = searchRepository.searchByOrder(page, query, orderId, filters)
            .doOnSubscribe { startLoading() }
            .doFinally { finishLoading() }

        disposables().add(ApiCallHelper.call(
            asdf,
            onSuccess = {
                _summary.value?.run { _summary.value } ?: {
                    // The lambda runs only when _summary is still null, because run on a non-null
                    // value yields that value and skips the elvis; so the summary comes from the
                    // first successful response and is kept. With isSummary true, only this
                    // summary step takes effect.
                    _summary.value = it.header.summary
                }.invoke()
                if (!isSummary) _pageResults.value = it
            },
            onError = { postEvent(ErrorState()) },
        ))
    }

    /**
     * Validates the product for pigment review; on failure reads the paging info from the error body.
     */
    private fun loadProduct(productId: Int, callback: () -> Unit) {
        // On success only the callback runs; on failure the callback is never called and exactly
        // one event is posted.
        disposables().add(
            ApiCallHelper.call(
                RxConverter.toSingle(getPigmentReviewProductValidateUseCase.validate(productId)),
                onSuccess = {
                    callback()
                },
                onError = {
                    try {
                        // Null when the error is not an HttpException or has no body; fromJson
                        // then returns null, and the elvis throws so that case joins the catch
                        // below.
                        val errorBody =
                            (it as? HttpException)?.run { response()?.errorBody()?.string() }

                        val errorResponse: ErrorResponse = Gson().fromJson(
                            errorBody,
                            ErrorResponse::class.java
                        ) ?: throw JsonSyntaxException("Error body is empty")
                        // keyword, cursor and pageNumber are written only when parsing succeeds; a
                        // JsonSyntaxException leaves them as they were.
                        val searchPagingInfo = SearchPagingInfo.parse(errorResponse)
                        keyword = searchPagingInfo.keyword
                        cursor = searchPagingInfo.cursor
                        pageNumber = searchPagingInfo.pageNumber
                    }
                    catch (e: JsonSyntaxException) {
                        postEvent(ErrorState())
                        // Leaves the onError lambda, so the when below cannot post a second event.
                        return@call
                    }

                    when {
                        // The cursor is a view model field, set above from the parsed error body.
                        cursor.isNotEmpty() -> {
                            postEvent(RestrictedState())
                        }
                        else -> postEvent(ErrorState())
                    }
                }
            )
        )
    }

    /**
     * Checks the product's codes and validates it for pigment review unless it is restricted.
     */
    fun validateProduct(encryptedProductId: String, callback: () -> Unit) {
        // When the use case returns null, nothing is subscribed, no event is posted and the
        // callback never runs.
        getProductGoodsPairUseCase(encryptedProductId, null, null)
            ?.let { RxConverter.toSingle(it) }
            ?.run {
                ApiCallHelper.call(
                    this,
                    onSuccess = { response ->
                        response.product.categories.find { it.code == "001:007:004" }?.run {
                            // A category with that code posts RestrictedState; when none carries
                            // it, loadProduct runs the pigment-review validation with the
                            // response's numeric productId.
                            postEvent(RestrictedState())
                        } ?: loadProduct(response.product.productId, callback)
                    },
                    onError = {
                        postEvent(ErrorState())
                    }
                )
            }?.let { disposables().add(it) }
    }

    /**
     * Requests search suggestions for the keyword without handling the result.
     */
    fun loadSuggestions(keyword: String, page: Int) {
        ApiCallHelper.runCompletable(
            searchRepository.getSearchSuggestions(keyword, page),
            {},
            {}
        )
    }


    /**
     * Clears the list of selected filters.
     */
    fun clearFilters() {
        // Only the selected list is emptied; filterCount and filtersChanged keep their values.
        _filters.value = listOf()
    }

    /**
     * Set the sort order.
     */
    fun setSortOrder(order: Order) {
        _sortOrder.value = order
    }

    /**
     * Set the current filters.
     */
    fun setFilters(filters: List<SearchFilter>) {
        // Must run before the assignment below, since it compares the incoming list with the one
        // still held.
        filtersChanged = _filters.value != filters
        _filters.value = filters
        // Counts top-level entries of the list only; children nested inside a filter add nothing.
        _filterCount.value = filters.size
    }

    /**
     * Search with the selected filters and query.
     */
    fun searchWithFilters(query: String, filters: Map<String, List<String>>) {
        // The repository answers with a number of matching products, published through count and
        // filteredProductCount.
        disposables().add(searchRepository.searchFilteredQuery(query, filters).run {
            ApiCallHelper.call(this,
                onSuccess = {
                    _count.value = it
                },
                onError = {
                    postEvent(ErrorState())
                }
            )
        })
    }


    //region the product tab's reads
    var categoryTitle = ""
    var categoryContent = ""
    var categoryCode = 0

    /** True while a product page loads. */
    fun getFilterState(): LiveData<Boolean> = isLoadingLive

    val searchState get() = errorStateLive

    /** The products the filters being picked would leave. */
    val filteredProductCount: StateFlow<Int> get() = count

    /** How many filters are picked. */
    val filterCount: LiveData<Int> get() = _filterCount
    /**
     * Declared after setFilters in the source, but class-body initialisation finishes before any
     * method can run.
     */
    private val _filterCount = MutableLiveData(0)

    private val _productFilters = MutableStateFlow<List<SearchFilter>>(listOf())
    /** The filter sheet's tabs: the brands and the categories of the term's products. */
    val productFilters: StateFlow<List<SearchFilter>> = _productFilters.asStateFlow()

    /** The categories picked with the filters last applied. */
    var filterCategories: List<SearchFilter> = listOf()

    /**
     * Records which query the current tabs belong to; it is written only on success, so a failed
     * load is retried on the next call.
     */
    private var productFiltersQuery: String? = null

    /** Loads the filter sheet's tabs for the term once. */
    fun loadProductFilters(query: String) {
        // For example, two page-0 loadProducts calls for the same term fetch the metadata once; a
        // new term, or an empty result, fetches again.
        if (_productFilters.value.isNotEmpty() && productFiltersQuery == query) return
        // Builds two tabs: "brands", whose single group holds one leaf per brand with the brand id
        // as its value, and "selectedCategoryCode", whose group holds one leaf per category keyed
        // by its code. No onError is passed here, so failures get whatever ApiCallHelper does by
        // default.
        disposables().add(
            ApiCallHelper.call(searchRepository.searchMeta(query), onSuccess = { meta ->
                productFiltersQuery = query
                val brands = meta.brands.orEmpty().map { SearchFilter(model.FilterKind.TRIGGER, "brands", it.id.toString(), it.name.orEmpty()) }
                val categories = meta.categories.orEmpty().map { SearchFilter(model.FilterKind.TRIGGER, null, it.code, it.name.orEmpty(), 2) }
                _productFilters.value = listOf(
                    SearchFilter(model.FilterKind.TRIGGER, "brands", null, "브랜드",
                        children = listOf(SearchFilter(model.FilterKind.TRIGGER, null, null, "제품많은순", children = brands))),
                    SearchFilter(model.FilterKind.TRIGGER, "selectedCategoryCode", null, "카테고리",
                        children = listOf(SearchFilter(model.FilterKind.TRIGGER, null, null, "카테고리", 1, categories))),
                )
            })
        )
    }

    /**
     * Empties both the picked filters and the categories remembered from the last apply.
     */
    fun resetFilters() {
        clearFilters()
        filterCategories = listOf()
    }
    //endregion

    //region the brand-grouped (한지붕) results
    private val _brandItems = MutableStateFlow<List<BrandItem>>(listOf())
    /**
     * Brands in the order their first product appeared, since groupBy keeps first-seen key order.
     */
    val brandItems: StateFlow<List<BrandItem>> = _brandItems.asStateFlow()
    private val _totalCount = MutableStateFlow(0)
    val totalCount: StateFlow<Int> = _totalCount.asStateFlow()
    /**
     * The last page that loaded successfully, not the one requested.
     */
    private val _page = MutableStateFlow(0)
    val page: StateFlow<Int> = _page.asStateFlow()
    private val _isLastPage = MutableStateFlow(false)
    val isLastPage: StateFlow<Boolean> = _isLastPage.asStateFlow()
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()
    private val _loadMoreError = MutableStateFlow<Throwable?>(null)
    val loadMoreError: StateFlow<Throwable?> = _loadMoreError.asStateFlow()
    private val _searchResultProdList = MutableStateFlow<List<BrandProduct>>(listOf())
    val searchResultProdList: StateFlow<List<BrandProduct>> = _searchResultProdList.asStateFlow()
    private val _selectedCategories = MutableStateFlow<List<String>>(listOf())
    val selectedCategories: StateFlow<List<String>> = _selectedCategories.asStateFlow()
    /**
     * A one-shot request: set by requestProductDetail and cleared by consumeProductDetailIntent
     * once handled.
     */
    private val _productDetailGate = MutableStateFlow<ProductDetailGate?>(null)
    val productDetailGate: StateFlow<ProductDetailGate?> = _productDetailGate.asStateFlow()

    /** The product count of each top category under the picked filters (none is counted yet: 0). */
    val productCategoryKbeauty: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryMake: StateFlow<Int> = MutableStateFlow(0)
    val productCategorySkinCare: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryBody: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryHair: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryScalp: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryFragrance: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryDailyBeauty: StateFlow<Int> = MutableStateFlow(0)
    val productCategoryBeautyTool: StateFlow<Int> = MutableStateFlow(0)

    /**
     * The same flow as filters under another name.
     */
    val selectedFilters: StateFlow<List<SearchFilter>> get() = filters

    /**
     * Empty until setCurrentOrderFilter is called; searchProd sends it as the order.
     */
    private var currentOrderId = ""
    private var currentSortOption = ""
    /**
     * Brand name to brand id, kept across appended pages so every BrandItem of a brand gets the id
     * first seen for it.
     */
    private val brandIds = mutableMapOf<String, Int>()

    /** A product opened from the brand-grouped results, with the search it came from. */
    data class ProductDetailGate(
        val sourceProdId: Int,
        val query: String?,
        val filters: List<SearchFilter>?,
        val page: Int,
        val affiliateIndex: Int = 0,
        val eventId: String? = null,
        val eventIndex: Int = 0,
        val brandProdList: List<Int>? = null,
        val categoryProdList: List<SearchFilter>? = null,
        val trackingTag: String? = null,
        val eventMessage: String? = null,
        val traceModel: String? = null,
        val providedAnalysisTokenId: String? = null,
    )

    fun setCurrentOrderFilter(orderId: String) {
        currentOrderId = orderId
    }

    fun setCurrentSortOption(sortOption: String) {
        currentSortOption = sortOption
    }

    fun setPage(page: Int) {
        _page.value = page
    }

    /**
     * The JVM name setCategories is already taken by the categories property's setter, so this
     * method is renamed to avoid the clash.
     */
    @JvmName("setSelectedCategories")
    fun setCategories(categories: List<String>) {
        _selectedCategories.value = categories
    }

    /**
     * Counts against the keyword field, i.e. the term searchProd last used, not a term passed in.
     */
    fun setFiltersAndFetchCounts(filters: List<SearchFilter>) {
        setFilters(filters)
        fetchSearchCount(keyword, filters)
    }

    /**
     * Turns the selected filters into the field-to-values map that the map overload sends.
     */
    fun searchWithFilters(query: String, filters: List<SearchFilter>) = searchWithFilters(query, filters.searchFilterIds())

    fun fetchSearchCount(query: String, filters: List<SearchFilter>) = searchWithFilters(query, filters)

    fun fetchFilterCount(query: String, filter: SearchFilter) = searchWithFilters(query, listOf(filter))

    fun refreshSearchCounts(searchFields: Map<String, List<String>>) = searchWithFilters(keyword, searchFields)

    /** Page [page] of the term's products in the current order, grouped by brand; [append] adds it to the brands shown. */
    fun searchProd(query: String, page: Int, append: Boolean) {
        // Stored before the request, so keyword holds the new term even if the request fails.
        keyword = query
        // True only for appended pages, so a fresh first page does not show the load-more spinner.
        _isLoadingMore.value = append
        // Uses the filters selected at call time; filtering by the current order needs
        // setCurrentOrderFilter first.
        disposables().add(
            ApiCallHelper.call(
                searchRepository.searchByOrder(page, query, currentOrderId, filters.value.searchFilterIds()),
                onSuccess = { result ->
                    val products = result.products.map { BrandProduct(it.id ?: 0, it.productName, it.brandName, null) }
                    val all = if (append) _searchResultProdList.value + products else products
                    _searchResultProdList.value = all
                    if (!append) brandIds.clear()
                    result.products.forEach { p ->
                        p.brandName?.let { b -> if (b !in brandIds) brandIds[b] = p.brandId?.toIntOrNull() ?: 0 }
                    }
                    _brandItems.value = all.groupBy { it.brandName.orEmpty() }.map { (brand, items) ->
                        BrandItem(brandIds[brand] ?: 0, brand, items)
                    }
                    _totalCount.value = result.metadata.totalCount
                    _page.value = page
                    _isLastPage.value = all.size >= result.metadata.totalCount
                    _isLoadingMore.value = false
                },
                onError = {
                    _loadMoreError.value = it
                    _isLoadingMore.value = false
                },
            )
        )
    }

    /**
     * StateFlow replays its current value to new collectors, so clearing it keeps a handled error
     * from being shown again.
     */
    fun consumeLoadMoreError() {
        _loadMoreError.value = null
    }

    fun requestProductDetail(prodId: Int) {
        // Snapshots the term, filters and loaded page at click time, so later searches do not
        // change the request.
        _productDetailGate.value = ProductDetailGate(prodId, keyword, filters.value, page.value)
    }

    fun logGoodsClick() {
        // Logs null when the request was already consumed.
        AppLogger.d("search product click %s", _productDetailGate.value?.sourceProdId)
    }

    fun consumeProductDetailIntent() {
        _productDetailGate.value = null
    }
    //endregion
}
