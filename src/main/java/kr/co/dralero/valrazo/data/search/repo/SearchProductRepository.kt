package kr.co.dralero.valrazo.data.search.repo

import app.api.ApiService
import app.product.PageResult
import app.product.SearchTextMetaDto
import app.product.SearchTextResultDto
import entity.ProductCardEntity
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import product.ProductSearchMeta
import bj.Order
import bj.from

/**
 * The product text search as the search view model calls it (search/products/text with its meta and count).
 * SearchRepositoryImpl has no searchByQuery, and its searchByOrder takes a filter id and answers a SearchResult,
 * not the page of cards that the view model reads.
 */
class SearchProductRepository(private val webservice: ApiService) {

    /** The term's orders, with the term as its keyword. */
    class QueryResult(val keywords: List<String>, val items: List<SearchTextResultDto.Order>)

    fun searchByQuery(query: String): Single<QueryResult> = rxSingle {
        QueryResult(listOf(query), webservice.searchProductsTextWithOrder(1, query, Order.defaultOrder().id, mapOf()).orders.orEmpty())
    }

    /** Page [page] (from 0) of the term's products in the order, narrowed by the filters (each sent comma-joined). */
    fun searchByOrder(page: Int, query: String, orderId: String, filters: Map<String, List<String>>): Single<PageResult> = rxSingle {
        val response = webservice.searchProductsTextWithOrder(page + 1, query, orderId, filters.mapValues { it.value.joinToString(",") })
        PageResult(
            response.products.orEmpty().map {
                ProductCardEntity(id = it.id, tootuId = it.encryptedId.orEmpty(), productName = it.name.orEmpty(),
                    brandName = it.brand?.name.orEmpty(), brandId = it.brand?.id?.toString().orEmpty(), productRating = it.rating.toDouble())
            },
            ProductSearchMeta(response.totalCount, summary = response.orders.orEmpty().map { Order.from(it) }),
        )
    }

    /** The brands and categories of the term's products. */
    fun searchMeta(query: String): Single<SearchTextMetaDto> =
        webservice.getSearchTextMeta(query, mapOf()).map { it.data ?: SearchTextMetaDto() }

    /** How many of the term's products the filters leave. */
    fun searchFilteredQuery(query: String, filterMap: Map<String, List<String>>): Single<Int> =
        webservice.getSearchTextCount(query, filterMap.mapValues { it.value.joinToString(",") }).map { it.data?.count ?: 0 }

    /** Search suggestions for the keyword: its request (app.product.ProductSearchKeywordRequest) carries no field yet, so nothing is sent. */
    fun getSearchSuggestions(keyword: String, limit: Int): Completable = Completable.complete()
}
