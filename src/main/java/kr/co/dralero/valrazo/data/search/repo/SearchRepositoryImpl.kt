/*
 * Wraps ApiService search, folder, inventory and ranking endpoints behind two repository
 * interfaces, turning response envelopes (data plus meta) into domain models and failing when a
 * required part is absent. Callers get RxJava Singles and Completables subscribed on
 * Schedulers.io(), or cold Flows. Most Flows are moved to ioDispatcher with flowOn, but several
 * are not. Filter maps of lists are flattened into comma-joined strings before they are sent. Two
 * methods return Paging 3 flows whose Pager builds a fresh source on each invalidation. A
 * recent-keyword list is kept in SharedPreferences under one key.
 */
package kr.co.dralero.valrazo.data.search.repo

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.paging.Pager
import androidx.paging.PagingConfig
import protocol.dailyusers.DailyUserBody
import network.api.SearchDataRepository
import model.ProductPrediction
import hg.ProductSearchResult
import hg.SearchCategory
import hg.SearchKeywordResult
import hg.SearchResultsPage
import hg.SearchSuggestion
import hg.SearchTextMeta
import hg.SimilarColorProductAdapter
import kr.co.dralero.valrazo.common.extension.getStringList
import kr.co.dralero.valrazo.data.search.datasource.SearchDataSource
import kr.co.dralero.valrazo.data.search.datasource.SearchPagingSource
import kr.co.dralero.valrazo.data.user.UserCacheRequest
import kr.co.dralero.valrazo.data.user.UserDataManager
import kr.co.dralero.valrazo.data.user.UserRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import oa.composeCompletable
import oa.composeSingle
import app.product.ProductDto
import app.product.SearchCategoryDto
import app.product.ProductSearchKeywordRequest
import app.product.SearchResult
import app.product.toProductSearchItem
import app.product.toProductSearchMeta
import app.product.toRankingProduct
import app.api.ApiService
import xf.InventoryProductPage
import xf.SearchRepository

class SearchRepositoryImpl(
    private val webservice: ApiService,
    private val sharedPreferences: SharedPreferences,
    private val userDataManager: UserDataManager,
    private val ioDispatcher: CoroutineDispatcher
) : SearchDataRepository, SearchRepository {

    /**
     * Each prediction row goes through ProductPrediction.from. No scheduler is applied, so the
     * request runs on whatever thread subscribes.
     */
    override fun getSuggestions(query: String): Single<List<ProductPrediction>> =
        webservice.searchPredictions(query).map { rows -> rows.map { ProductPrediction.from(it) } }

    /**
     * A null data field fails the Single with IllegalStateException from checkNotNull before any
     * category mapping runs.
     */
    override fun getConfig(): Single<List<SearchCategory>> {
        return webservice.getSearchCategories()
            .composeSingle()
            .map { checkNotNull(it.data) }
            .map { SearchCategoryDto.toCategories(it) }
    }

    override fun postQuery(
        query: String,
        filterMap: Map<String, List<String>>
    ): Flow<SearchTextMeta> {
        // toObservable().asFlow() turns the one-shot Single into a Flow that emits one
        // SearchTextMeta and then completes. Errors, such as null data, arrive as a flow
        // exception.
        return searchWithFilterMap(
            query,
            filterMap
        ).toObservable().asFlow().flowOn(ioDispatcher)
    }

    /**
     * The list contents come from data, while every count comes from meta.counts. Counts are not
     * derived from list sizes, so a count can differ from the length of its list.
     */
    override fun getById(query: String): Flow<SearchSuggestion> = flow {
        val it =
            webservice.getIntegratedSearch(query)
        val searchBody =
            it.data
        val searchMeta = it.meta
        // This fails the flow with IllegalStateException when data is null. It also smart-casts
        // searchBody, so the mapping below needs no null handling.
        checkNotNull(searchBody)
        emit(
            SearchSuggestion(
                searchBody.products.map { it.toProduct() },
                searchMeta.counts.productCount,
                searchBody.brands.map { it.toBrand() },
                searchMeta.counts.brandCount,
                searchBody.categories.map { it.toCategory() },
                searchMeta.counts.categoryCount,
                searchBody.searchProducts.map { it.toSearchProduct() },
                searchMeta.counts.searchProductCount
            )
        )
    }.flowOn(ioDispatcher)

    override fun getPagedFeed(
        offset: Int,
        limit: Int,
        query: String
    ): Flow<ProductSearchResult> = flow {
        val it = webservice.searchProducts(
            query,
            offset,
            limit
        )
        // A null data field throws IllegalArgumentException here. The !! below re-reads the
        // property after the check.
        require(it.data != null)
        emit(
            ProductSearchResult(
                meta = it.meta.toProductSearchMeta(),
                results = it.data!!.map { it.toProductSearchItem() }
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * The factory lambda is called on every invalidation, and each SearchPagingSource starts from
     * the same page argument. Setting initialLoadSize to size overrides the Paging default of
     * three pages: with size 20 the first load asks for 20 items, not 60. prefetchDistance = 1
     * requests the next page only when the last item is reached.
     */
    override fun getSortedFeed(
        page: Int,
        size: Int,
        query: String
    ): Flow<Any> {
        return run {
            Pager(
                PagingConfig(
                    pageSize = size,
                    prefetchDistance = 1,
                    initialLoadSize = size
                )
            ) {
                SearchPagingSource(webservice, page, query)
            }.flow
        }
    }

    /**
     * Returns a Pair of the paging flow and a read-only view of totalCount. The count reads 0
     * until a SearchDataSource writes to it.
     */
    override suspend fun getSearchPaging(
        filterId: Int,
        pageSize: Int,
        query: String?,
        order: String?,
        filters: Map<String, String>?
    ) = MutableStateFlow(0).let { totalCount ->
        Pager(
            PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 1,
                initialLoadSize = pageSize
            )
        ) {
            // Each load gets a new source; all of them report into the pair's one total, so the
            // state reflects the pages actually delivered.
            SearchDataSource(webservice, filterId, query, order, filters, totalCount)
        }.flow to totalCount.asStateFlow()
    }

    /**
     * emit returns Unit, so the elvis branch fires only when data is null. That raises
     * IllegalStateException inside the flow.
     */
    override fun getByName(query: String): Flow<SearchKeywordResult> = flow {
        webservice.getSearchKeyword(query).data?.let {
            emit(it.keywordResult)
        } ?: error("Required value was null.")
    }.flowOn(ioDispatcher)

    /**
     * This awaits the same getSearchTextCount endpoint as searchFilteredQuery, with filters
     * already flat. Here null data is an error, whereas searchFilteredQuery maps it to 0.
     */
    override fun putRecord(query: String, filters: Map<String, String>): Flow<Int> = flow {
        webservice.getSearchTextCount(query, filters).await().data?.let {
            emit(it.count)
        } ?: error("Required value was null.")
    }.flowOn(ioDispatcher)

    /**
     * Filters are comma-joined by searchFilteredQuery. A response without data therefore emits 0
     * and does not fail.
     */
    override fun patchRecord(
        query: String,
        filterMap: Map<String, List<String>>
    ): Flow<Int> {
        return searchFilteredQuery(query, filterMap).toObservable().asFlow().flowOn(ioDispatcher)
    }

    /**
     * The query may be null and is passed through unchanged. A null data field fails with
     * IllegalArgumentException.
     */
    override fun deleteRecord(query: String?, limit: Int): Flow<List<String>> = flow {
        val it =
            webservice.getSearchKeywords(
                query,
                limit
            )
        require(it.data != null)
        emit(it.data!!.keywords)
    }.flowOn(ioDispatcher)

    /**
     * The next-page token is read from meta.paging. When paging or its token is null, an empty
     * string is emitted in its place, so the flow does not fail.
     */
    override fun uploadFile(
        query: String,
        order: String,
        filters: Map<String, String>,
        nextToken: String
    ): Flow<SearchResultsPage> = flow {
        val it =
            webservice.getSearchProducts(
                query,
                order,
                filters,
                nextToken
            )
        val body =
            it.data
        val meta =
            it.meta.paging
        checkNotNull(body)
        emit(
            SearchResultsPage(
                nextSignature = meta?.nextToken ?: "",
                products = body.map { it.toSearchProduct() }
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * Rankings are capped by limit on the request and mapped one to one with toRankingProduct. A
     * null data field fails the flow.
     */
    override fun getUserProfile(
        limit: Int
    ): Flow<List<ProductDto>> = flow {
        val response = webservice.getRankings(limit)
        checkNotNull(response.data)
        emit(
            response.data!!.map { it.toRankingProduct() }
        )
    }.flowOn(ioDispatcher)

    /**
     * Unlike getConfig, this skips composeSingle and flowOn. The await suspends in the collector's
     * context and the mapping runs there too.
     */
    override suspend fun refreshToken(): Flow<List<SearchCategory>> = flow {
        val response = webservice.getSearchCategories().await()
        val list = checkNotNull(response.data)
        emit(SearchCategoryDto.toCategories(list))
    }

    /**
     * Emits only the meta.isSuccess flag of removeFolderProducts for the given ids. A network
     * exception propagates to the collector instead of becoming false.
     */
    fun checkProductsInFolder(
        folderId: Int,
        productIds: List<Int>
    ): Flow<Boolean> = flow {
        emit(
            webservice
                .removeFolderProducts(folderId, wb.ProductIdList(productIds))
                .meta
                .isSuccess
        )
    }

    /**
     * The same endpoint as above, called with the "all" form of ProductIdList instead of a list of
     * ids.
     */
    fun getFolderStatus(folderId: Int): Flow<Boolean> = flow {
        emit(
            webservice
                .removeFolderProducts(folderId, wb.ProductIdList("all"))
                .meta
                .isSuccess
        )
    }

    /**
     * ignoreElement discards the response body, so success means only that the Single completed.
     */
    override fun getCachedPage(offset: Int, size: Int?): Completable {
        return webservice
            .postCachedPage(UserCacheRequest(offset, size))
            .ignoreElement()
            .composeCompletable()
    }

    /**
     * Emits only the success flag of addFolderProduct. Exceptions are not caught and reach the
     * collector.
     */
    fun updateFolderProduct(folderId: Int, productId: Int): Flow<Boolean> = flow {
        emit(
            webservice
                .addFolderProduct(folderId, wb.ProductIdRequest(productId))
                .meta
                .isSuccess
        )
    }

    override fun getRangeFeed(folderId: Int, offset: Int, limit: Int): Flow<af.FolderProductPage> =
        flow {
            val response =
                webservice.getFolderProducts(folderId, offset, limit)
            // A response with no pagination block reports a total of 0 rather than failing.
            val total =
                response.meta.pagination?.totalCount ?: 0
            emit(
                af.FolderProductPage(
                    total = total,
                    products = checkNotNull(response.data).map { it.toFolderProduct() }
                )
            )
        }.flowOn(ioDispatcher)

    /**
     * The response body is ignored; only meta.isSuccess is emitted.
     */
    fun isProductFavorite(productId: Int): Flow<Boolean> = flow {
        val response =
            webservice.getProductFavorite(productId)
        emit(
            response
                .meta
                .isSuccess
        )
    }

    /**
     * Both data and pagination must be present, or the flow fails with IllegalStateException.
     * pageInfo is passed through unchanged as the first constructor argument.
     */
    override fun getFilteredList(
        offset: Int,
        limit: Int?,
        categoryCode: String?,
        keyword: String?
    ): Flow<ze.SearchResultEntity> = flow {
        val response =
            webservice.searchBrands(offset, limit, categoryCode, keyword)
        checkNotNull(response.data)
        checkNotNull(response.meta.pagination)
        emit(
            ze.SearchResultEntity(
                response.meta.pagination!!.pageInfo,
                response.data!!.map { it.toProduct() }
            )
        )
    }

    /**
     * The require lets an empty product list through only when inventoryCode is
     * "product-addcart2". For example, "product-addcart2" with no products emits a page with an
     * empty list, while any other code with no products throws IllegalArgumentException.
     * metadata.code becomes rawData and is also passed into each product mapping.
     */
    override fun getInventoryProducts(
        inventoryCode: String,
        productId: Int?,
        type: String,
        experimentConfig: String?
    ): Flow<InventoryProductPage> = flow {
        val it = webservice.fetchInventory(
            inventoryCode,
            productId,
            type,
            experimentConfig
        )
        val products =
            it.data
        val metadata =
            it.meta
        checkNotNull(products)
        require(
            inventoryCode == "product-addcart2" || products.isNotEmpty()
        )
        emit(
            InventoryProductPage(
                headerData = metadata.inventory.toHeader(),
                rawData = metadata.code,
                products = products.map { containerDto ->
                    containerDto.toProduct(metadata.code)
                }
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * An empty list fails here for every inventory code, unlike getInventoryProducts. totalCount
     * stays null when pagination is absent. There is no flowOn.
     */
    override fun getInventoryPage(
        inventoryCode: String,
        productId: Int?,
        type: String,
        experimentConfig: String?,
        offset: Int
    ): Flow<InventoryProductPage> = flow {
        val response = webservice.fetchInventoryPage(
            inventoryCode,
            productId,
            type,
            experimentConfig,
            offset
        )
        checkNotNull(response.data)
        require(response.data!!.isEmpty().not())
        val contents = response.meta
        val metaPage = contents.pagination
        emit(
            InventoryProductPage(
                headerData = contents.inventory.toHeader(),
                rawData = contents.code,
                totalCount = metaPage?.totalCount,
                products = response.data!!.map { it.toProduct(contents.code) }
            )
        )
    }

    /**
     * The category and color lists are handed to the API as lists. Unlike searchByOrder, they are
     * not comma-joined here.
     */
    fun searchProductsByOrder(
        filterId: Int,
        searchText: String?,
        priceType: String?,
        orderType: String,
        categoryIds: List<String>?,
        colorIds: List<String>?
    ): Single<SearchResult> {
        return webservice
            .getProductsByOrder(
                filterId,
                searchText,
                priceType,
                orderType,
                categoryIds,
                colorIds
            )
            .subscribeOn(Schedulers.io())
            .map { it.result }
    }

    fun searchByOrder(
        filterId: Int,
        query: String,
        orderId: String,
        filterMap: Map<String, List<String>>
    ): Single<SearchResult> {
        // Each filter value list is collapsed into one string. For example, {"color": ["red",
        // "blue"]} becomes {"color": "red,blue"}, with one entry per key.
        val body: Map<String, String> =
            filterMap.map {
                it.key to it.value.joinToString(",")
            }.toMap()
        return webservice
            .getProductsByOrderId(
                filterId,
                query,
                orderId,
                body
            ).subscribeOn(Schedulers.io())
            .map { it.result }
    }

    /**
     * The default empty map sends an empty filter body. Missing data fails the Single with "data
     * null error".
     */
    fun searchWithFilterMap(
        query: String,
        filterMap: Map<String, List<String>> = emptyMap()
    ): Single<SearchTextMeta> {
        val body: Map<String, String> =
            filterMap.map {
                it.key to it.value.joinToString(",")
            }.toMap()
        return webservice
            .getSearchTextMeta(query, body)
            .subscribeOn(Schedulers.io())
            .map { response ->
                response.data?.textMeta ?: error("data null error")
            }
    }

    /**
     * The result is always a count, because null data maps to 0 rather than an error.
     */
    fun searchFilteredQuery(
        query: String,
        filterMap: Map<String, List<String>>
    ): Single<Int> {
        val body: Map<String, String> =
            filterMap.map {
                it.key to it.value.joinToString(",")
            }.toMap()
        return webservice
            .getSearchTextCount(query, body)
            .subscribeOn(Schedulers.io())
            .map { response ->
                val body = response.data
                // This inner body shadows the request-body map declared above.
                body?.count ?: run { 0 }
            }
    }

    /**
     * The return type is inferred from getKeywordSearch, and subscribeOn only moves the
     * subscription onto the io scheduler.
     */
    fun searchKeyword(query: String) =
        webservice
            .getKeywordSearch(query)
            .subscribeOn(Schedulers.io())

    /**
     * Reads through the getStringList extension, so the storage format of the list is defined by
     * that extension and by addRecentKeyword.
     */
    fun getRecentKeywords(): List<String> {
        return sharedPreferences.getStringList(KEY_RECENT_KEYWORDS)
    }

    /**
     * Insertion is delegated to userDataManager, which receives the same preferences and key used
     * by the read and clear methods.
     */
    fun saveRecentKeyword(keyword: String) {
        userDataManager.addRecentKeyword(sharedPreferences, KEY_RECENT_KEYWORDS, keyword)
    }

    /**
     * androidx edit without commit = true uses apply, so the removal is written to disk
     * asynchronously.
     */
    fun clearRecentKeywords() {
        sharedPreferences.edit {
            remove(KEY_RECENT_KEYWORDS)
        }
    }

    /**
     * Passes the Completable from searchProductsByKeyword through with only subscribeOn added, so
     * no result value reaches the caller.
     */
    fun getSearchSuggestions(
        keyword: String,
        limit : Int
    ): Completable {
        return webservice
            .searchProductsByKeyword(ProductSearchKeywordRequest(keyword, limit))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns only the success flag. Exceptions from postDailyUser propagate out of the suspend
     * call.
     */
    override suspend fun submitForm(
        body: SimilarColorProductAdapter
    ): Boolean {
        return webservice.postDailyUser(
            body.id,
            DailyUserBody.from(body)
        ).meta.isSuccess
    }

    /**
     * The "all" id with a null product targets every entry. composeSingle is applied before the
     * response is discarded.
     */
    fun deleteAllFolders(): Completable {
        return webservice.deleteUserProducts(UserRequest(id = "all", product = null))
            .composeSingle()
            .ignoreElement()
    }

    /**
     * Ids are comma-joined into product, with id left null. The identity transform leaves each id
     * unchanged. This path uses subscribeOn instead of composeSingle.
     */
    fun deleteProducts(encryptedProductIds: List<String>): Completable {
        return webservice.deleteUserProducts(
            UserRequest(
                id = null,
                product = encryptedProductIds.joinToString(",") { it }
            )
        ).subscribeOn(
            Schedulers.io()
        ).ignoreElement()
    }

    companion object {
        /**
         * The one preferences key shared by getRecentKeywords, saveRecentKeyword and
         * clearRecentKeywords.
         */
        private const val KEY_RECENT_KEYWORDS = "searchRecentKeywords"
    }
}
