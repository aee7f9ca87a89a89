/*
 * Decides what a tap on a review search result does. When the UI state marks reviews as
 * restricted, it logs a UI_SHOW event and sets the shared dialog flag so the review request dialog
 * can appear. Otherwise it logs a REVIEW_VIEW event with the review id and list position and opens
 * the review detail screen. Both branches take the search query and context from the fragment.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState
import model.Review

// 리뷰 열람이 제한된 경우 리뷰 요청 다이얼로그, 아니면 로그 후 리뷰 화면으로 이동.
class ReviewItemClickHandler(
    private val uiData: TextSearchResultUiState.SearchUiState,
    private val fragment: TextSearchResultReviewFragment,
    private val showReviewRequestDialog: MutableState<Boolean>,
) : (Review, Int) -> Unit {
    fun onReviewClicked(review: Review, index: Int) {
        if (uiData.isReviewRestricted) {
            EventTracker.logTypedEvent(
                fragment.requireContext(),
                LogEvent.LogEventType.UI_SHOW,
                bundleOf(
                    "ui_name" to "review_activate_dialog",
                    "search_term" to TextSearchResultReviewFragment.searchQueryOf(fragment),
                ),
            )
            // Setting the flag to true is the only effect on the dialog here;
            // DismissReviewDialogAction writes it back to false.
            TextSearchResultReviewFragment.writeFlagValue(showReviewRequestDialog, true)
        } else {
            // index is the position supplied by the caller, logged as given alongside the review
            // id.
            EventTracker.logTypedEvent(
                fragment.requireContext(),
                LogEvent.LogEventType.REVIEW_VIEW,
                bundleOf(
                    "ui_name" to "review_search_result_item",
                    "item_id" to review.id,
                    "item_type" to "review",
                    "index" to index,
                    "search_term" to TextSearchResultReviewFragment.searchQueryOf(fragment),
                ),
            )

            // Builds the detail intent from the review id and starts it from the fragment, so the
            // fragment must be attached for requireContext and startActivity.
            fragment.getReviewDetailIntent()
                .createFilterIntent(fragment.requireContext(), review.id)
                .apply {
                    // Assignment replaces any flags the builder set, leaving only SINGLE_TOP, so
                    // an instance already on top of the task is reused instead of stacked.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    fragment.startActivity(this)
                }
        }
    }

    override fun invoke(p1: Review, p2: Int) {
        onReviewClicked(p1, p2)
    }
}
