/*
 * Pages one query's text search forward from a given start page, always in the default order with
 * no filters.
 */
package kr.co.dralero.valrazo.data.search.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiService
import app.product.SearchTextResultDto
import searchfilter.Order

/** The products of a text search (search/products/text), page by page from [page], in the default order. */
class SearchPagingSource(
    private val webservice: ApiService,
    private val page: Int,
    private val query: String,
) : PagingSource<Int, SearchTextResultDto.Product>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchTextResultDto.Product> {
        // The first load has no key and uses the start page; later loads receive the nextKey set
        // below.
        val key = params.key ?: page
        return try {
            val products = webservice.searchProductsTextWithOrder(key, query, Order.defaultOrder().id, mapOf()).products.orEmpty()
            // There is no previous key, so paging only moves forward, and an empty page stops it.
            // For example, page 3 with results sets the next key to 4.
            LoadResult.Page(products, null, if (products.isEmpty()) null else key + 1)
        } catch (e: Exception) {
            // Any exception becomes an Error result, which the pager reports as a failed load.
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh start again from the start page.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchTextResultDto.Product>): Int? = null
}
