package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import app.review.remote.ReviewImagesResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * All photos of a product's reviews in [order]; [isMine] narrows them to the member's own (the
 * server's "type"), [hasImage] false lifts the review lock. A failed request gives
 * [ReviewImagesResponse.Failure].
 */
class GetProductReviewImagesUseCase(
    private val webservice: ApiService,
) {
    operator fun invoke(
        encryptedProductId: String,
        order: String,
        isMine: String?,
        feeType: Int,
        hasImage: Boolean?,
    ): Flow<ReviewImagesResponse> = flow {
        val result = try {
            val images = webservice.getReviewImages(encryptedProductId, order, isMine, null, hasImage?.not()).data.orEmpty()
            ReviewImagesResponse.Success(images, images.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ReviewImagesResponse.Failure(e)
        }
        emit(result)
    }
}
