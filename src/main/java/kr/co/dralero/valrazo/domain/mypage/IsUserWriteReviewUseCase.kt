package kr.co.dralero.valrazo.domain.mypage

import app.api.ApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether the signed-in member has written a review (users/me/reviews/status); signed out or failed gives false. */
class IsUserWriteReviewUseCase(private val apiService: ApiService) {
    fun execute(): Flow<Boolean> = flow {
        val written = try {
            checkNotNull(apiService.getReviewStatus().data).reviewCount > 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        emit(written)
    }
}
