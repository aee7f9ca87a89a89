/*
 * Fetches one topic's reviews and wraps each Success response in a ReviewListPage. The page holds
 * the converted items and the response's totalPage value.
 */
package kr.co.dralero.valrazo.domain.review

import app.product.remote.ProductApi
import app.review.remote.ReviewsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kr.co.dralero.valrazo.domain.review.model.ProductSummary
import kr.co.dralero.valrazo.domain.review.model.ReviewListPage

class ProductTopicReviews (
    private val reviewRepository : ProductApi
){

    operator fun invoke(
        productTopicUuid:String, page:Int?,size:Int?, order:String?
    ): Flow<ReviewListPage>{
        // page, size and order are passed through unchanged, nulls included, and the map block
        // runs once per upstream emission.
        return reviewRepository.fetchReviews(productTopicUuid,page,size,order).map {
            // A non-Success response throws inside map, ending the flow for the collector.
            when(it){
               is ReviewsResponse.Success -> ReviewListPage(
                   reviews = it.reviewList.map {product -> ProductSummary.toItem(product) },
                   totalCount = it.totalPage
               )
                else -> throw Exception("Response has nullable field")
            }
        }
    }
}
