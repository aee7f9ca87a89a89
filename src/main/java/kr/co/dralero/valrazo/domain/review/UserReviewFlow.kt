package kr.co.dralero.valrazo.domain.review

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import reviewdata.ReviewListResponse
import reviewdata.ReviewPage

/** A user's reviews (id, nickname or "me"), newest first, from [offset]. */
class UserReviewFlow(
    private val api: ApiService
) {
    operator fun invoke(userId: Int, offset: Int?, limit: Int?): Flow<ReviewListResponse> = flow {
        emit(ReviewPage.from(api.getUserReviews(userId, offset, limit)))
    }
}
