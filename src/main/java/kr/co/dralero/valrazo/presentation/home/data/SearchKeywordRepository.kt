package kr.co.dralero.valrazo.presentation.home.data

import app.api.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.ImpressionKeyword

/**
 * The recommended search keywords of the search bar (search/recommend-products). Stands in for
 * SearchRepositoryImpl.getUserProfile until the search data layer is in the build.
 */
class SearchKeywordRepository(
    private val webservice: ApiService,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** Up to [limit] keywords, each with its ad id and product. */
    fun getUserProfile(limit: Int): Flow<List<ImpressionKeyword>> = flow {
        val products = webservice.getRecommendedSearchProducts(limit).data.orEmpty()
        emit(
            products.map {
                ImpressionKeyword(
                    keyword = it.keyword,
                    trackingId = it.adPurchaseId,
                    product = ImpressionKeyword.Product(it.product.id, it.product.name),
                )
            }
        )
    }.flowOn(ioDispatcher)
}
