package kr.co.dralero.valrazo.search

import android.content.DialogInterface
import java.util.HashMap
import kr.co.dralero.valrazo.presentation.common.popup.ListPopup
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog

// 신고 확인 리스너
class ReportConfirmListener(
    private val activity: ProductReviewActivity,
    private val targetId: Int,
    private val reason: String,
    private val popup: ListPopup
) : (DialogInterface, Int, HashMap<*, *>) -> Unit {
    override fun invoke(
        di: DialogInterface,
        whichButton: Int,
        checkedInfo: HashMap<*, *>
    ) {
        // The spinner is shown before the report call; ReviewResultHandler dismisses it when the
        // LiveData emits.
        val progress = LoadingSpinnerDialog.show(activity)
        // The observer is bound to the activity's lifecycle.
        activity.reviewViewModel
            .reportReview(targetId, reason)
            .observe(activity, FunctionObserver(ReviewResultHandler(progress, activity, popup)))
    }
}
