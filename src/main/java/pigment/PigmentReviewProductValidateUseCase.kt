package pigment

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/**
 * Whether a product can get a pigment review (makeup/pigment-images/validate). A product that can't
 * fails with the server's error body, read as [response.PigmentValidateResponse].
 */
class PigmentReviewProductValidateUseCase(private val apiService: ApiService) {

    operator fun invoke(productId: Int): Flow<Unit> = flow {
        apiService.validatePigmentImages(productId).await()
        emit(Unit)
    }
}
