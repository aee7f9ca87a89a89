/*
 * Declares the search's data operations. Most of them answer as a Flow, while getConfig answers as
 * a Single and getCachedPage as a Completable with no value. getSearchPaging, refreshToken and
 * submitForm are suspend functions. getSearchPaging alone hands back PagingData, paired with a
 * StateFlow<Int> whose current value a caller can read at any time.
 */
package xf

import af.FolderProductPage
import androidx.paging.PagingData
import app.product.ProductDto
import app.product.SearchTextResultDto
import hg.ProductSearchResult
import hg.SearchCategory
import hg.SearchKeywordResult
import hg.SearchResultsPage
import hg.SearchSuggestion
import hg.SearchTextMeta
import hg.SimilarColorProductAdapter
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ze.SearchResultEntity

/** The search's data: categories, text, keyword and integrated searches, their pages, folders, inventories, the daily form. */
interface SearchRepository {
    fun getConfig(): Single<List<SearchCategory>>
    fun postQuery(query: String, filterMap: Map<String, List<String>>): Flow<SearchTextMeta>
    fun getById(query: String): Flow<SearchSuggestion>
    fun getPagedFeed(offset: Int, limit: Int, query: String): Flow<ProductSearchResult>
    /**
     * Answers Flow<Any>, so callers must cast what it emits.
     */
    fun getSortedFeed(page: Int, size: Int, query: String): Flow<Any>
    suspend fun getSearchPaging(
        filterId: Int,
        pageSize: Int,
        query: String?,
        order: String?,
        filters: Map<String, String>?
    ): Pair<Flow<PagingData<SearchTextResultDto.Product>>, StateFlow<Int>>
    fun getByName(query: String): Flow<SearchKeywordResult>
    fun putRecord(query: String, filters: Map<String, String>): Flow<Int>
    fun patchRecord(query: String, filterMap: Map<String, List<String>>): Flow<Int>
    fun deleteRecord(query: String?, limit: Int): Flow<List<String>>
    fun uploadFile(query: String, order: String, filters: Map<String, String>, nextToken: String): Flow<SearchResultsPage>
    fun getUserProfile(limit: Int): Flow<List<ProductDto>>
    /**
     * Suspends and only then returns a Flow, so a caller needs a coroutine before it has anything
     * to collect.
     */
    suspend fun refreshToken(): Flow<List<SearchCategory>>
    fun getCachedPage(offset: Int, size: Int?): Completable
    fun getRangeFeed(folderId: Int, offset: Int, limit: Int): Flow<FolderProductPage>
    fun getFilteredList(offset: Int, limit: Int?, categoryCode: String?, keyword: String?): Flow<SearchResultEntity>
    /**
     * Takes the same arguments as getInventoryPage except the offset, and both answer
     * InventoryProductPage.
     */
    fun getInventoryProducts(inventoryCode: String, productId: Int?, type: String, experimentConfig: String?): Flow<InventoryProductPage>
    fun getInventoryPage(inventoryCode: String, productId: Int?, type: String, experimentConfig: String?, offset: Int): Flow<InventoryProductPage>
    suspend fun submitForm(body: SimilarColorProductAdapter): Boolean
}
