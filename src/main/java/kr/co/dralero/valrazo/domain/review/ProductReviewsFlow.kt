/*
 * Turns the ranking fetch from ProductApi into a flow of ProductSummary lists. The mapping is
 * lazy, so nothing is fetched or converted until the flow is collected.
 */
package kr.co.dralero.valrazo.domain.review

import app.product.remote.ProductApi
import app.review.remote.ReviewsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kr.co.dralero.valrazo.domain.review.model.ProductSummary

class ProductReviewsFlow(
    private val reviewRepository: ProductApi
) {

    operator fun invoke(page: Int?, size: Int?): Flow<List<ProductSummary>>{

        return reviewRepository.fetchRanking(page,size).map {
            // Each Success emission becomes one converted list. Any other response throws, which
            // ends collection with that exception.
            when(it){
                is ReviewsResponse.Success -> it.reviewList.map { item -> ProductSummary.toItem(item) }
                else -> throw Exception("Response has nullable field")
            }
        }
    }
}
