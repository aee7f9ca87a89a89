package accuseoption

import app.accuse.AccuseOptionDto
import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The reasons a review's comment can be reported for. */
class AccuseReviewCommentOptionsUseCase(
    private val api: ApiService
) {
    operator fun invoke(): Flow<List<AccuseOptionDto>> = flow {
        emit(api.getReviewCommentOptions().data.orEmpty())
    }
}
