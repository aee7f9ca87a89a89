/*
 * Assembles a product's review page from three independent streams: the review list, the grade
 * statistics and the review images, all keyed by the same encrypted product id. combine merges
 * their latest values into a ReviewPageContent. Nothing is emitted until all three have emitted,
 * and after that the page is rebuilt whenever any one of them emits again.
 */
package kr.co.dralero.valrazo.domain.review

import app.review.remote.ReviewImagesResponse
import app.review.remote.ReviewStatsResponse
import app.review.remote.ReviewsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kr.co.dralero.valrazo.domain.review.model.ProductSummary
import kr.co.dralero.valrazo.domain.review.model.ReviewPageContent
import kr.co.dralero.valrazo.domain.review.usecase.GetProductReviewImagesUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewStatsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewUseCase

class ReviewPageFlow(
    private val getReviewUseCase: GetReviewUseCase,
    private val getReviewStatsUseCase: GetReviewStatsUseCase,
    private val getProductReviewImagesUseCase: GetProductReviewImagesUseCase
) {

     operator fun invoke(
        encryptedProductId : String,
        page: Int,
        size: Int,
        isMine: String?,
        order: String,
        includeAll: Int,
        hasImage: Boolean?
    ): Flow<ReviewPageContent>{

        // The same order value goes to both the review list and the image query, so both are
        // sorted alike. isMine, includeAll and hasImage reach only the image call.
        val reviewFlow =  getReviewUseCase(
            encryptedProductId,
            page,
            size,
            order
        )

        val statusFlow = getReviewStatsUseCase(
            encryptedProductId
        )

        val photoFlow = getProductReviewImagesUseCase(
            encryptedProductId,
            order,
            isMine,
            includeAll,
            hasImage
        )
        return combine(reviewFlow, statusFlow, photoFlow){ review, status, photo ->
            if (
                review is ReviewsResponse.Success && status is ReviewStatsResponse.Success
                && photo is ReviewImagesResponse.Success
            ){
                 ReviewPageContent(
                     imagePages = photo.reviewImages.chunked(8),
                     imageListSize = photo.displaySize,
                     reviewFilter = status.data.gradeStats.counts,
                     reviews = review.reviewList.map { ProductSummary.toItem(it) }
                 )
            } else {
                // A non-Success response from any of the three throws and ends the flow.
                throw Exception("Response has nullable field")
            }

        }
    }
}
