package usecase

import app.api.ApiService

/** Marks a ValraZo+ content (beautyon) as read by the member; a failure is ignored. */
class BeautyOnReadUsecase(private val apiService: ApiService) {
    suspend fun execute(beautyOnId: Int) {
        runCatching { apiService.markBeautyOnRead(beautyOnId) }
    }
}
