package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import kr.co.dralero.valrazo.data.search.repo.SearchRepositoryImpl
import kr.co.dralero.valrazo.domain.productdetail.usecase.ProductGoodsPairUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import oa.RxConverter
import app.product.PageResult
import retrofit2.HttpException
import io.reactivex.Single

class SearchViewModel(
    private val searchRepository: SearchRepositoryImpl,
    private val getPigmentReviewProductValidateUseCase: PigmentReviewValidateUseCase,
    private val getProductGoodsPairUseCase: ProductGoodsPairUseCase,
) : BaseViewModel() {

    /**
     * Posted when the product carries the restricted code or its validation error returns a paging
     * cursor.
     */
    class RestrictedState : BaseEvent()

    //region variables
    var keyword = ""
    var cursor = ""
    var pageNumber = 0

    private var filtersChanged = false

    private val _summary = MutableLiveData<Any>()
    val summary: LiveData<Any> = _summary

    private val _pageResults = MutableLiveData<PageResult>()
    val pageResults: LiveData<PageResult> = _pageResults

    private val _keywords = MutableStateFlow<List<String>>(listOf())
    val keywords = _keywords.asStateFlow()

    private val _count = MutableStateFlow(0)
    val count: StateFlow<Int> = _count.asStateFlow()

    private val _filters = MutableStateFlow<List<String>>(listOf())
    val filters = _filters.asStateFlow()

    var categories: List<String> = listOf()
        set(value) {
            // Only takes the new value if the last setFilters call changed the filter list;
            // otherwise the assignment is ignored and the previous categories stay.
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
        filters: Map<String, String> = mapOf(),
        isSummary: Boolean = false,
    ) {

    	val asdf: Single<PageResult> = searchRepository.searchByOrder(page, query, orderId, filters)
            .doOnSubscribe { hideLoadingState() }
            .doFinally { finishLoading() }

        ApiCallHelper.call(
            asdf,
            onSuccess = {
                _summary.value?.run { _summary.value } ?: {
                    _summary.value = it.header.summary
                }.invoke()
                if (!isSummary) _pageResults.value = it
            },
            onError = { postEvent(ErrorState()) },
        )
    }

    /**
     * Validates the product for pigment review; on failure reads the paging info from the error body.
     */
    private fun loadProduct(productId: Int, callback: () -> Unit) {
        disposables().add(
            ApiCallHelper.call(
                RxConverter.toSingle(getPigmentReviewProductValidateUseCase.validate(productId)),
                onSuccess = {
                    callback()
                },
                onError = {
                    try {
                        // Null when the error is not an HTTP error or has no body.
                        val errorBody =
                            (it as? HttpException)?.run { response()?.errorBody()?.string() }

                        val errorResponse: ErrorResponse = Gson().fromJson(
                            errorBody,
                            ErrorResponse::class.java
                        )
                        val searchPagingInfo = SearchPagingInfo.parse(errorResponse)
                        // Keyword, cursor and page number are kept on the view model for the next
                        // paging request.
                        keyword = searchPagingInfo.keyword
                        cursor = searchPagingInfo.cursor
                        pageNumber = searchPagingInfo.pageNumber
                    }
                    catch (e: JsonSyntaxException) {
                        postEvent(ErrorState())
                    }

                    when {
                        // The cursor is a view model field, so if the error body was not parsed it
                        // still holds its value from an earlier call.
                        cursor.isNotEmpty() -> {
                            // A non-empty cursor from the error body means the product is
                            // restricted rather than a plain failure.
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
        // When no goods-pair request is returned, nothing is subscribed and no event is posted.
        getProductGoodsPairUseCase.getGoodsPair(encryptedProductId, null, null)
            ?.let { RxConverter.toSingle(it) }
            ?.run {
                ApiCallHelper.call(
                    this,
                    onSuccess = { response ->
                        response.data.items.find { it.code == "001:007:004" }?.run {
                            postEvent(RestrictedState())
                        } ?: loadProduct(response.data.productId, callback)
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
        // Success and error are both ignored, so suggestions never reach any observable state.
        ApiCallHelper.subscribeSafely(
            searchRepository.getSearchSuggestions(keyword, page),
            {},
            {}
        )
    }


    /**
     * Clears the list of selected filters.
     */
    fun clearFilters() {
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
    fun setFilters(filters: List<String>) {
        // Must be computed before _filters is overwritten, or the comparison would always see
        // equal lists and categories would stop updating.
        filtersChanged = _filters.value != filters
        _filters.value = filters
    }

    /**
     * Search with the selected filters and query.
     */
    fun searchWithFilters(query: String, filters: Map<String, String>) {
        disposables().add(searchRepository.searchFilteredQuery(query, filters).run {
            ApiCallHelper.call(this,
                onSuccess = {
                    _count.value = it.toInt()
                },
                onError = {
                    postEvent(ErrorState())
                }
            )
        })
    }

}
