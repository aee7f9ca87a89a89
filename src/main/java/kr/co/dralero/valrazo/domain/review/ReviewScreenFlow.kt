/*
 * Builds the full review screen state from four streams: filtered reviews, filtered grade
 * statistics, review images and the user's review status. The filters isShowHelpRevReview, grade,
 * age and skin feed both the list call and the statistics call, so the counts and the rows
 * describe the same subset. combine emits a ReviewListResponse with a header, per-grade counts and
 * converted reviews once all four streams have emitted, and again on every later emission.
 */
package kr.co.dralero.valrazo.domain.review

import app.review.remote.ReviewImagesResponse
import app.review.remote.ReviewStatsResponse
import app.review.remote.ReviewsResponse
import app.review.remote.UserReviewStatusResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kr.co.dralero.valrazo.domain.review.model.ProductSummary
import kr.co.dralero.valrazo.domain.review.model.ReviewCounts
import kr.co.dralero.valrazo.domain.review.model.ReviewHeader
import kr.co.dralero.valrazo.domain.review.model.ReviewListResponse
import kr.co.dralero.valrazo.domain.review.usecase.GetProductReviewImagesUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewStatsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetUserReviewStatusUseCase

class ReviewScreenFlow(
    private val getReviewUseCase: GetReviewUseCase,
    private val getReviewStatsUseCase: GetReviewStatsUseCase,
    private val getUserReviewStatusUseCase: GetUserReviewStatusUseCase,
    private val getProductReviewImagesUseCase: GetProductReviewImagesUseCase
) {

    operator fun invoke(
        encryptedProductId : String,
        page: Int,
        size: Int,
        order: String,
        feeType: Int,
        isShowHelpRevReview: String? = null,
        grade: Int? = null,
        age: Int? = null,
        skin: String? = null,
        includeAll: Int? = null,
        isMine: String? = null,
        hasImage: Boolean? = null,
    ): Flow<ReviewListResponse> {

        // age is turned into a String for the review and stats calls, with null staying null.
        // includeAll reaches only the review call.
        val reviewPageFlow = getReviewUseCase(
            encryptedProductId,
            page,
            size,
            order,
            isShowHelpRevReview,
            grade,
            age?.toString(),
            skin,
            includeAll
        )

        val statusFlow = getReviewStatsUseCase(
            encryptedProductId,
            isShowHelpRevReview,
            grade,
            age?.toString(),
            skin
        )

        // feeType takes the fourth position here, the one ReviewPageFlow fills with includeAll.
        // isMine and hasImage filter only the images.
        val photoFlow =  getProductReviewImagesUseCase(
            encryptedProductId,
            order,
            isMine,
            feeType,
            hasImage
        )
        val statusUserFlow = getUserReviewStatusUseCase()

        return combine(reviewPageFlow,statusFlow,photoFlow,statusUserFlow){ review, status, photos, user ->
            if (review is ReviewsResponse.Success && status is ReviewStatsResponse.Success
                && photos is ReviewImagesResponse.Success && user is UserReviewStatusResponse.Success
            ){
                // Only the first review supplies the product id. An empty list leaves it null, so
                // productUuid falls back to 0.
                val firstReview = review.reviewList.firstOrNull()

                // review.totalPage fills both totalReviewCount and totalReviewFilter, so the two
                // always hold the same value.
                ReviewListResponse(
                    header = ReviewHeader(
                        productUuid = firstReview?.productData?.productIdHashed?:0,
                        totalReviewCount = review.totalPage,
                        averageRating = status.data.averageRating,
                        imagePages = photos.reviewImages.chunked(8),
                        imageListSize = photos.displaySize
                    ),
                    reviewCounts = ReviewCounts(
                        myTotalCount = user.data.myReviewId ?: 0,
                        totalReviewFilter = review.totalPage,
                        reviewCounts = status.data.gradeStats.counts
                    ),
                    reviews = review.reviewList.map { ProductSummary.toItem(it) }
                )
            } else{
                // A non-Success response from any of the four throws an Exception with no message,
                // which ends the combined flow.
                throw Exception()
            }
        }

    }
}
