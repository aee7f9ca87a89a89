package qg

import app.accuse.AccuseOptionDto
import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The reasons a member may pick when reporting a comment (support/accuse-beautyon-comment/options). */
class AccuseBeautyonCommentOptionsUseCase(private val apiService: ApiService) {
    fun getAccuseOptions(): Flow<List<AccuseOptionDto>> = flow {
        emit(apiService.getAccuseBeautyOnOptions().data.orEmpty())
    }
}
