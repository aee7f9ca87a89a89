package accuse

import app.api.ApiService
import app.report.ReportRequest
import io.reactivex.Single

/** Reports the review for [reason]; true once the server took it. */
class AccuseReviewUseCase(
    private val api: ApiService
) {
    operator fun invoke(reviewId: Int, reason: String): Single<Boolean> =
        api.reportReview(reviewId, ReportRequest(reason)).map { true }
}
