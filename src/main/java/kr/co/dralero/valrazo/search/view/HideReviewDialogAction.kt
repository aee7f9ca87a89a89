/*
 * Closes the review request dialog by setting its shared state to false through the fragment's
 * helper.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState

internal class HideReviewDialogAction(private val showReviewRequestDialog: MutableState<Boolean>): () -> Unit {
    override fun invoke() = TextSearchResultAllFragment.setMutableBooleanValue(showReviewRequestDialog, false)
}
