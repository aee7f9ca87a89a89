package kr.co.dralero.valrazo.presentation.component.recommendation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import recommendation.RecommendationItem

/** A shelf's title row (title, sub-title, "more" when [hasMore]). */
@Composable
fun RecommendationSection(
    title: String,
    highlightKeywords: Map<String, String>,
    subTitle: String,
    onMoreClick: () -> Unit,
    hasMore: Boolean,
) {
    RecommendationTitle(title = title, subTitle = subTitle, onShowMore = onMoreClick, showMore = hasMore)
}

/** Why the shelf recommends these: the product it starts from, the sort, the user's action. */
@Composable
fun RecommendationRow(
    thumbnails: List<String>,
    reasonProductName: String,
    modifier: Modifier = Modifier,
    reasonContent: String,
    reasonSubTitle: String,
) {
    RecommendationReason(thumbs = thumbnails, rankType = reasonContent, modifier = modifier, user = reasonSubTitle, product = reasonProductName)
}

/** The shelf's products, side by side. */
@Composable
fun RecommendationLayout(
    requestId: String,
    items: List<RecommendationItem>,
    onItemClick: (item: RecommendationItem, position: Int) -> Unit,
    onItemImpression: (item: RecommendationItem, position: Int) -> Unit,
    onGloballyPositioned: (LayoutCoordinates) -> Unit,
) {
    RecommendationList(
        requestId = requestId,
        items = items,
        onItemClick = onItemClick,
        onItemImpression = onItemImpression,
        onGloballyPositioned = { coordinates -> coordinates?.let(onGloballyPositioned) },
    )
}

/** The product screen's related-products head: [RecommendationSection]'s title row, in the product screen's names. */
@Composable
fun RecommendationCard(title: String, highlightKeywords: Map<String, String>, subTitle: String, hasMore: Boolean, onClick: () -> Unit) =
    RecommendationSection(title, highlightKeywords, subTitle, onClick, hasMore)

/** The product screen's related-products reason: [RecommendationRow] in the product screen's names ([administratorName] is the sort). */
@Composable
fun RecommendationSection(items: List<String>, administratorName: String, modifier: Modifier = Modifier, likeNumber: String, productName: String) =
    RecommendationRow(items, productName, modifier, administratorName, likeNumber)

/** The product screen's related products, two to a line: [RecommendationGrid] in the product screen's names. */
@Composable
fun RecommendationGrid(requestId: String, products: List<RecommendationItem>, onProductClick: (RecommendationItem, Int) -> Unit, onProductImpression: (RecommendationItem, Int) -> Unit) =
    RecommendationGrid(source = requestId, items = products, onClick = onProductClick, onImpression = onProductImpression)
