package accuseoption

import app.accuse.AccuseOptionDto
import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The reasons a review can be reported for. */
class AccuseReviewOptionsUseCase(
    private val api: ApiService
) {
    operator fun invoke(): Flow<List<AccuseOptionDto>> = flow {
        emit(api.getAccuseReviewOptions().data.orEmpty())
    }
}
