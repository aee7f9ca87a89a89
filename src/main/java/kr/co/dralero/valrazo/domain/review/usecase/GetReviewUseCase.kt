package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import app.review.remote.ReviewsResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One page of a product's reviews: [page] is the offset of the first review, [size] the page
 * length. A failed request gives [ReviewsResponse.Failure] rather than failing the flow.
 */
class GetReviewUseCase(
    private val webservice: ApiService,
) {
    operator fun invoke(
        encryptedProductId: String,
        page: Int,
        size: Int,
        order: String,
        isShowHelpRevReview: String? = null,
        grade: Int? = null,
        age: String? = null,
        skin: String? = null,
        includeAll: Int? = null,
    ): Flow<ReviewsResponse> = flow {
        val result = try {
            val response = webservice.getProductReviews(
                encryptedProductId,
                page,
                size,
                order,
                skin,
                null,
                age,
                null,
                grade,
                isShowHelpRevReview?.let { it == "Y" || it.toBoolean() },
            )
            val reviews = response.data.orEmpty()
            ReviewsResponse.Success(reviews, response.meta?.pagination?.totalCount ?: reviews.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ReviewsResponse.Failure(e)
        }
        emit(result)
    }
}
