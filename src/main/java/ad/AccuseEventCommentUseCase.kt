package ad

import app.api.ApiService
import app.report.ReportRequest
import io.reactivex.Single

/**
 * Reports a comment of an event (events/{event_id}/comments/{comment_id}/report); true once the report is stored.
 * The reason is not sent: the report body (ReportRequest) has no fields yet.
 */
class AccuseEventCommentUseCase(private val apiService: ApiService) {
    fun accuse(eventId: Int, commentId: Int, reason: String): Single<Boolean> =
        apiService.reportEventComment(eventId, commentId, ReportRequest()).map { true }
}
