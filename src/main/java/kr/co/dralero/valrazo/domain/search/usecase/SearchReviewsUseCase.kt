/*
 * Fetches one page of review search results and maps each review to the domain Review, filling
 * missing text fields with "". It pairs the page with the token for the next page.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import hg.Review
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One page of search/reviews from [nextToken]; the result's [SearchReviews.query] is the next page's token, "" on the last page. */
class SearchReviewsUseCase(private val apiService: ApiService) {
    data class SearchReviews(val reviews: List<Review>, val query: String)

    fun execute(query: String, order: String = "", filters: Map<String, String> = emptyMap(), nextToken: String = ""): Flow<SearchReviews> = flow {
        val page = apiService.searchReviews(query, order, filters, nextToken)
        /**
         * A response with no data throws IllegalStateException. A review without a product keeps a
         * null hashed product id.
         */
        val reviews = checkNotNull(page.data).map {
            Review(it.id, it.rating, it.contents.orEmpty(), it.user?.nickname.orEmpty(), it.product?.productIdHashed,
                it.product?.name.orEmpty(), it.product?.brand?.name.orEmpty())
        }
        /**
         * A null meta or paging also yields "".
         */
        emit(SearchReviews(reviews, page.meta?.paging?.nextToken.orEmpty()))
    }
}
