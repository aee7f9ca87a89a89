/*
 * Renders a home section of products similar in ingredients to a recently seen one. It stacks a
 * title row, an optional reason row and an optional recommendation list. State arrives through a
 * provider lambda that is called on every field read. Each optional row checks its own field, so
 * either one can be absent on its own, and the item callbacks go to the list unchanged.
 */
package kr.co.dralero.valrazo.presentation.home.view.recently

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationList
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationReason
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationTitle
import kr.co.dralero.valrazo.presentation.home.viewmodel.RecentlyProductIngredientSimilarViewModel
import recommendation.RecommendationItem

@Composable
fun RecentlyProductIngredientSimilarScreen(
    uiState: () -> RecentlyProductIngredientSimilarViewModel.UiState,
    onShowMore: (link: String) -> Unit,
    onItemClick: (item: RecommendationItem, index: Int) -> Unit,
    onItemImpression: (item: RecommendationItem, index: Int) -> Unit,
    onGloballyPositioned: (coordinates: LayoutCoordinates?) -> Unit,
) {
    // The 16dp gaps appear only between children that are actually composed. For example, the
    // title and list with no reason row give one gap, and all three rows give two.
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // moreButtonLink is read inside the click lambda, so the link is taken from the state at
        // tap time.
        RecommendationTitle(
            title = uiState().title,
            subTitle = uiState().subTitle,
            onShowMore = { onShowMore(uiState().moreButtonLink) },
            showMore = uiState().hasMore,
        )
        // The reason row depends only on reasonSortStandard. A blank value such as whitespace
        // hides it even when thumbnails, a user action or a product name are present.
        if (uiState().reasonSortStandard.isNotBlank()) {
            // Only this row gets 20dp horizontal padding here; the title and list take no
            // horizontal padding from this screen.
            RecommendationReason(
                thumbs = uiState().reasonThumbnails,
                rankType = uiState().reasonSortStandard,
                modifier = Modifier.padding(horizontal = 20.dp),
                user = uiState().reasonUserAction,
                product = uiState().reasonProductName,
            )
        }
        // An empty list skips RecommendationList entirely, so no click, impression or positioning
        // callbacks fire from this section.
        if (uiState().recommendations.isNotEmpty()) {
            RecommendationList(
                requestId = uiState().requestId,
                items = uiState().recommendations,
                onItemClick = onItemClick,
                onItemImpression = onItemImpression,
                onGloballyPositioned = onGloballyPositioned,
            )
        }
    }
}
