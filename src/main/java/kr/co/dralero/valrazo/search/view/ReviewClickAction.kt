/*
 * Handles a tap on a review in the search results. Users who still need to write a review get a
 * prompt dialog, and all other users open the review detail screen. Each branch first logs a typed
 * event with the fragment's current search term, then acts.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultState
import review.Review

internal class ReviewClickAction(
    private val uiData: SearchResultState.SuccessState,
    private val fragment: TextSearchResultAllFragment,
    private val context: Context,
    private val showReviewRequestDialog: MutableState<Boolean>
): (Review, Int) -> Unit {
    override fun invoke(review: Review, index: Int) {
        // While this check is true, the detail screen is not opened.
        if (uiData.isUserNeedToReview()) {
            EventTracker.logTypedEvent(
                fragment.requireContext(), LogEvent.LogEventType.UI_SHOW, bundleOf(
                    "ui_name" to "review_activate_dialog",
                    "search_term" to fragment.searchTerm
                )
            )
            TextSearchResultAllFragment.setMutableBooleanValue(showReviewRequestDialog, true)
        } else {
            // The index is the position passed in by the caller, and it is logged with the review
            // id.
            EventTracker.logTypedEvent(
                fragment.requireContext(), LogEvent.LogEventType.REVIEW_VIEW, bundleOf(
                    "ui_name" to "uni_search_result_item_review",
                    "item_id" to review.id,
                    "item_type" to "review",
                    "index" to index,
                    "search_term" to fragment.searchTerm
                )
            )
            // FLAG_ACTIVITY_SINGLE_TOP reuses the detail activity if it is already on top of the
            // task, rather than stacking a second copy.
            fragment.reviewDetailIntent.createFilterIntent(context, review.id)
                .apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
                .let(fragment::startActivity)
        }
    }
}
