package kr.co.dralero.valrazo.search.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.intent.ProductIntentFactory
import hg.Review
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.trackEvent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.search.view.compose.ButtonPrimary
import kr.co.dralero.valrazo.search.view.compose.ReviewItem
import kr.co.dralero.valrazo.search.view.compose.ReviewSectionHeader
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.SpacingView
import app.color.ColorPalette
import yg.StringRes

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    @Inject
    lateinit var analyticsHelper: ProductIntentFactory

    /**
     * Scoped to the host activity, so every fragment of that activity shares this one instance.
     */
    private val searchIntentViewModel: SearchIntentViewModel by activityViewModels()

    //region ui
    @Composable
    private fun ProductListSkeleton() {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            skeletonItem(modifier = Modifier
                .size(80.dp, 24.dp)
            )
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            // STEP: items
            LazyColumn {
                // A fixed three placeholder rows, whatever the real result count turns out to be.
                items(3) {
                    ProductListItemSkeleton()
                }
            }
            SpacingView(spacingToken = SpacingToken.SPACING_32)
        }//endColumn
    }

    @Composable
    private fun ProductListItemSkeleton() {
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
        ) {
            skeletonItem(
                modifier = Modifier
                    .size(80.dp)
            )
            Spacer(
                modifier = Modifier
                    .size(8.dp)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                skeletonItem(modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp))
                skeletonItem(modifier = Modifier
                    .size(100.dp, 16.dp))
                skeletonItem(modifier = Modifier
                    .size(140.dp, 20.dp))
            }//end-column
        }//end-row
    }

    /**
     * Renders the header, then the reviews with dividers between them, then a show-all button.
     * Clicks and impressions are reported with the item's list position.
     */
    @Composable
    private fun ReviewList(
        reviewList: List<Review>,
        totalCount: Int,
        onClickReviewItem: (review: Review, position: Int) -> Unit,
        onClickProductItem: (review: Review, position: Int) -> Unit,
        onClickShowAll: () -> Unit,
        onReviewProductImpression: (position: Int, item: Review) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(horizontal = 20.dp)
        ) {
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            ReviewSectionHeader()
            SpacingView(spacingToken = SpacingToken.SPACING_16)

            // index is the 0-based position within reviewList. The same value goes to the
            // impression log and to all three callbacks, so they agree on position.
            reviewList.forEachIndexed { index, review ->
                ReviewItem(
                    item = review,
                    modifier = Modifier.impression(review.id()) {
                        // requireContext() throws IllegalStateException if the impression fires
                        // after the fragment has detached, so this callback relies on running only
                        // while attached.
                        val context: Context = requireContext()
                        trackEvent(
                            context,
                            LogEvent.Type.REVIEW_IMPRESSION,
                            bundleOf(
                                "ui_name" to "uni_search_result_item_review",
                                "item_id" to review.id(),
                                "item_type" to "review",
                                "index" to index,
                                "search_term" to getSearchTerm()
                            )
                        )
                    },
                    onClickReviewItem = { _, view ->
                        onClickReviewItem.invoke(review, index)
                    },
                    onClickProductItem = { _, view ->
                        onClickProductItem.invoke(review, index)
                    },
                    onImpressionViewProduct = { view ->
                        onReviewProductImpression.invoke(index, review)
                    }
                )

                // STEP: 게시물 간의 Divider (마지막 게시물 제외)
                if (index != reviewList.lastIndex) {
                    Divider(
                        color = ColorPalette.dividercolor
                    )
                }
            }//end-forEachIndexed
            // totalCount is the full hit count, not reviewList.size: with 3 reviews shown and
            // totalCount 120, the label is formatted with 120. The button is drawn even when
            // reviewList is empty.
            ButtonPrimary(
                text = stringResource(id = StringRes.show_all_review_items, totalCount),
                onClick = onClickShowAll,
                modifier = Modifier.fillMaxWidth()
            )
            SpacingView(spacingToken = SpacingToken.SPACING_32)
        }
    }
    //endregion

    companion object {

        fun newInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                // The query travels in the arguments bundle, which the framework restores when it
                // recreates the fragment. A field set here would be lost.
                arguments = bundleOf("arg_search_query" to searchQuery)
            }
        }
    }
}
