/*
 * Joins a review's detail with the current user's review status into one ProductSummary. The
 * summary is built only when both sources report Success.
 */
package kr.co.dralero.valrazo.domain.review

import app.review.remote.ReviewDetailResponse
import app.review.remote.UserReviewStatusResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kr.co.dralero.valrazo.domain.review.model.ProductSummary
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewDetailUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetUserReviewStatusUseCase

class ReviewDetailFlow(
    private val getReviewDetailUseCase: GetReviewDetailUseCase,
    private val getUserReviewStatusUseCase: GetUserReviewStatusUseCase
) {
    operator fun invoke(productId: Int): Flow<ProductSummary>{

       // combine waits until both flows have emitted once. After that it re-runs the block with
       // the latest pair whenever either one emits, so a later user-status emission rebuilds the
       // summary from the cached detail.
       return combine(
           getReviewDetailUseCase(productId),
           getUserReviewStatusUseCase()
        ){ review,user ->

           if (
               review is ReviewDetailResponse.Success && user is UserReviewStatusResponse.Success
           ){
               ProductSummary.fromReviewDetail(review.data, user.data)

           } else{
               // One non-Success side is enough to throw and end the combined flow.
               throw Exception("Response has nullable field")
           }

       }
    }
}
