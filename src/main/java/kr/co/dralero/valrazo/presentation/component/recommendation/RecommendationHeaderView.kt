package kr.co.dralero.valrazo.presentation.component.recommendation

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates
import recommendation.RecommendationItem

/** A shelf's header whose title may carry words to highlight ([highlights]: word -> colour); shown as [RecommendationTitle]. */
@Composable
fun RecommendationHeaderView(
    title: String,
    highlights: Map<String, String>,
    subTitle: String,
    onShowMore: () -> Unit,
    showMoreArrow: Boolean,
) {
    RecommendationTitle(title = title, subTitle = subTitle, onShowMore = onShowMore, showMore = showMoreArrow)
}

/** A shelf's items ([sectionName] keys them), as [RecommendationList] shows them. */
@Composable
fun RecommendationProduct(
    sectionName: String,
    recommendationItems: List<RecommendationItem>,
    onItemClick: (item: RecommendationItem, index: Int) -> Unit,
    onItemImpression: (item: RecommendationItem, index: Int) -> Unit,
    onGloballyPositioned: (LayoutCoordinates) -> Unit,
) {
    RecommendationList(
        requestId = sectionName,
        items = recommendationItems,
        onItemClick = onItemClick,
        onItemImpression = onItemImpression,
        onGloballyPositioned = { coordinates -> coordinates?.let(onGloballyPositioned) },
    )
}
