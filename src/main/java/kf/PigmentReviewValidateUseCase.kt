package kf

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/** Whether a product can take a pigment (swatch) review: makeup/pigment-images/validate. */
class PigmentReviewValidateUseCase(private val apiService: ApiService) {
    fun validate(productId: Int): Flow<Unit> = flow { apiService.validatePigmentImages(productId).await(); emit(Unit) }
}
