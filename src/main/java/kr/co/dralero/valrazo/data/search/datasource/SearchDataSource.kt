package kr.co.dralero.valrazo.data.search.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiService
import app.product.SearchTextResultDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import searchfilter.Order

/**
 * The products of a text search (search/products/text) for the search filter [filterId], in [order] (the default when
 * null), narrowed by [filters]; pages from 1. [resultState] holds the total of the last page loaded (it may be shared by the sources of one pager).
 */
class SearchDataSource(
    private val webservice: ApiService,
    val filterId: Int,
    private val query: String?,
    private val order: String?,
    private val filters: Map<String, String>?,
    private val totalCount: MutableStateFlow<Int> = MutableStateFlow(0),
) : PagingSource<Int, SearchTextResultDto.Product>() {
    val resultState: StateFlow<Int> get() = totalCount

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchTextResultDto.Product> {
        val page = params.key ?: 1
        return try {
            val response = webservice.searchProductsTextWithOrder(page, query.orEmpty(), order ?: Order.defaultOrder().id, filters.orEmpty())
            totalCount.value = response.totalCount
            val products = response.products.orEmpty()
            LoadResult.Page(products, null, if (products.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, SearchTextResultDto.Product>): Int? = null
}
