/*
 * Receives the report result: dismisses the loading spinner first, then hands the result, the
 * activity and the popup to the activity's handleAccuseResult.
 */
package kr.co.dralero.valrazo.search

import kr.co.dralero.valrazo.presentation.common.popup.ListPopup
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kotlin.jvm.functions.Function1
import resource.Resource

// 결과 콜백 처리기
class ReviewResultHandler(
    private val progress: LoadingSpinnerDialog,
    private val activity: ProductReviewActivity,
    private val popup: ListPopup
) : (Resource<Boolean>) -> Unit {
    override operator fun invoke(result: Resource<Boolean>) {
        progress.dismiss()
        activity.handleAccuseResult(activity, result, popup)
    }
}
