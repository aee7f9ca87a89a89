package accuse

import app.api.ApiService
import app.report.ReportRequest
import io.reactivex.Single

/** Reports a comment of the review for [reason]; true once the server took it. */
class AccuseReviewCommentUseCase(
    private val api: ApiService
) {
    operator fun invoke(reviewId: Int, commentId: Int, reason: String): Single<Boolean> =
        api.reportReviewComment(reviewId, commentId, ReportRequest(reason)).map { true }
}
