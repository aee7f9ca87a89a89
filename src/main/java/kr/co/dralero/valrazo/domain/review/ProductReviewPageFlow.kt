package kr.co.dralero.valrazo.domain.review

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.review.ReviewStatsDto
import reviewdata.ReviewPage

/** A product's reviews filtered and ordered, as the review list pages them; [imageLimit] photos in its strip. */
class ProductReviewPageFlow(
    private val api: ApiService
) {
    operator fun invoke(
        encryptedProductId: String,
        offset: Int,
        limit: Int,
        order: String,
        imageLimit: Int,
        skinType: String?,
        skinTrouble: Int?,
        ageGroup: Int?,
        gender: String?,
        rating: Int?,
    ): Flow<ReviewPage> = flow {
        val response = api.getProductReviews(
            encryptedProductId, offset, limit, order, skinType, skinTrouble, ageGroup?.toString(), gender, rating, null
        )
        emit(ReviewPage.from(response, imageLimit))
    }

    /** A product topic's reviews (product-topics/{uuid}/reviews), paged like the product's. */
    fun topic(productTopicUuid: String, offset: Int, limit: Int, order: String?): Flow<ReviewPage> = flow {
        emit(ReviewPage.from(api.getProductTopicReviewsByUuid(productTopicUuid, limit, offset, order)))
    }

    /** The product's review counts under the same filter: in all and per rating. */
    suspend fun stats(encryptedProductId: String, skinType: String?, skinTrouble: Int?, ageGroup: Int?, gender: String?): ReviewStatsDto? =
        api.getProductReviewStats(encryptedProductId, skinType, skinTrouble, ageGroup?.toString(), gender).data
}
