package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState

// 리뷰 요청 다이얼로그 표시 상태를 false로 되돌린다.
class DismissReviewDialogAction(
    private val showReviewRequestDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This only ever writes false. ReviewItemClickHandler is what sets the flag to true.
        TextSearchResultReviewFragment.writeFlagValue(showReviewRequestDialog, false)
    }
}
