/*
 * Renders a home section of popular products: a title row, then a recommendation list when there
 * are items. The state comes in through a provider lambda that is called on every field read. The
 * click, impression and positioning callbacks are handed straight to the list.
 */
package kr.co.dralero.valrazo.presentation.home.view.popular

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationList
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationTitle
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeNowPopularProductViewModel
import recommendation.RecommendationItem

@Composable
fun NowPopularProductScreen(
    uiState: () -> HomeNowPopularProductViewModel.HomeNowPopularProductUiState,
    onShowMore: (link: String) -> Unit,
    onItemClick: (item: RecommendationItem, index: Int) -> Unit,
    onItemImpression: (item: RecommendationItem, index: Int) -> Unit,
    onGloballyPositioned: (coordinates: LayoutCoordinates?) -> Unit,
) {
    // The padding puts 16dp above the section and 32dp below it. spacedBy adds 16dp only between
    // composed children, so when the list is empty the title gets no trailing gap.
    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The show-more lambda reads moreButtonLink when it is tapped, not when it is composed, so
        // it sends the link the state holds at click time.
        RecommendationTitle(
            title = uiState().title,
            subTitle = uiState().subTitle,
            onShowMore = { onShowMore(uiState().moreButtonLink) },
            showMore = uiState().hasMore,
        )
        // With no recommendations the list is not composed at all. The item and positioning
        // callbacks are then never invoked from this section, while the title still shows.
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
