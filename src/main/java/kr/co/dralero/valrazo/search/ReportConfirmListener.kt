/*
 * Handles confirmation of a report dialog: shows a loading spinner, asks the review view model to
 * report the target review with the reason, and observes the result on the activity's lifecycle.
 */
package kr.co.dralero.valrazo.search

import android.content.DialogInterface
import androidx.lifecycle.Observer
import java.util.HashMap
import kr.co.dralero.valrazo.presentation.common.popup.ListPopup
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog

// 신고 확인 리스너
class ReportConfirmListener(
    private val activity: ProductReviewActivity,
    private val targetId: Int,
    private val reason: String,
    private val popup: ListPopup
) : (DialogInterface, Int, Any?) -> Unit {
    override fun invoke(
        di: DialogInterface,
        whichButton: Int,
        checkedInfo: Any?
    ) {
        // The spinner is dismissed by ReviewResultHandler once a result arrives.
        val progress = LoadingSpinnerDialog.createAndShow(activity)
        activity.reviewViewModel
            .reportReview(targetId, reason)
            .observe(activity, Observer(ReviewResultHandler(progress, activity, popup)))
    }
}
