/*
 * Gives the shelves several named entry points that all end in the shared pieces. The header
 * variants wrap RecommendationTitle and add tags, thumbnails or an icon. The one-row variants
 * forward to RecommendationList and pass coordinates on only when they are non-null.
 * RecommendationGrid instead lays items out two per line in a plain Column, with each cell drawn
 * by ShelfGoods, which starts the impression effect and draws the item card with the item's
 * overall index.
 */
package kr.co.dralero.valrazo.presentation.component.recommendation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import recommendation.RecommendationItem

/** The shopping home's shelf header: its title, sub-title and tags, and "more" when [showMore]. */
@Composable
fun RecommendationHeader(title: String, subtitle: String, tags: List<String>, onClickMore: () -> Unit, showMore: Boolean) {
    Column {
        RecommendationTitle(title = title, subTitle = subtitle, onShowMore = onClickMore, showMore = showMore)
        // Tags become hashtags joined by spaces, so ["skin", "dry"] shows "#skin #dry". With no
        // tags the line is left out entirely.
        if (tags.isNotEmpty()) Text(tags.joinToString(" ") { "#$it" }, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 20.dp))
    }
}

/** A shelf's header card with the images of its first goods ([items]) and its [description]. */
@Composable
fun RecommendationCard(title: String, items: List<String>, description: String, onMoreAction: () -> Unit, moreText: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        RecommendationTitle(title = title, subTitle = description, onShowMore = onMoreAction, showMore = moreText)
        Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // At most the first three image URLs are drawn, each 40dp square. A shorter list shows
            // fewer, and an empty list leaves the row empty.
            items.take(3).forEach { ValraZoAsyncImage(it, null, Modifier.size(40.dp)) }
        }
    }
}

/** A shelf's title with its [description] (the icon at [iconUrl] before it), and "more" when [isShowMoreEnabled]. */
@Composable
fun RecommendTitleWithSubTitle(title: String, description: String, iconUrl: String?, isShowMoreEnabled: Boolean, onClickMore: () -> Unit) {
    Row {
        // The icon is drawn only for a non-null, non-empty URL, so both null and "" give a plain
        // title.
        if (!iconUrl.isNullOrEmpty()) ValraZoAsyncImage(iconUrl, null, Modifier.padding(start = 20.dp).size(24.dp))
        RecommendationTitle(title = title, subTitle = description, onShowMore = onClickMore, showMore = isShowMoreEnabled)
    }
}

/** A shelf's goods in one scrolling row. */
@Composable
fun RecommendationList(
    showText: String,
    itemList: List<RecommendationItem>,
    onItemClickAction: (RecommendationItem, Int) -> Unit,
    onItemAction: (RecommendationItem, Int) -> Unit,
    onLayoutCallback: (LayoutCoordinates) -> Unit,
) = RecommendationList(requestId = showText, items = itemList, onItemClick = onItemClickAction, onItemImpression = onItemAction, onGloballyPositioned = { it?.let(onLayoutCallback) })

/** A shelf's goods in one scrolling row, the row's place reported to [onPositioned]. */
@Composable
fun RecommendationCarousel(
    source: String,
    items: List<RecommendationItem>,
    onClick: (RecommendationItem, Int) -> Unit,
    onImpression: (RecommendationItem, Int) -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit,
) = RecommendationList(requestId = source, items = items, onItemClick = onClick, onItemImpression = onImpression, onGloballyPositioned = { it?.let(onPositioned) })

/** A shelf's goods in one scrolling row. */
@Composable
fun RecommendItemsOneLine(
    listName: String,
    items: List<RecommendationItem>,
    onItemClick: (RecommendationItem, Int) -> Unit,
    onItemImpression: (RecommendationItem, Int) -> Unit,
    onLayoutChanged: (LayoutCoordinates) -> Unit,
) = RecommendationList(requestId = listName, items = items, onItemClick = onItemClick, onItemImpression = onItemImpression, onGloballyPositioned = { it?.let(onLayoutChanged) })

/** A shelf's goods two to a line, every line drawn. */
@Composable
fun RecommendationGrid(
    source: String,
    items: List<RecommendationItem>,
    onClick: (RecommendationItem, Int) -> Unit,
    onImpression: (RecommendationItem, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A plain Column composes every line at once, unlike the lazy row. So every cell's impression
    // effect starts as soon as the grid is composed, whether or not the cell is on screen.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // chunked(2) makes pairs, with a single item on the last line when the count is odd; five
        // items give the lines [0,1], [2,3] and [4].
        items.chunked(2).forEachIndexed { line, pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                pair.forEachIndexed { i, item -> ShelfGoods(source, item, line * 2 + i, onClick, onImpression, Modifier.weight(1f)) }
            }
        }
    }
}

/** A shelf's goods in two lines. */
@Composable
fun RecommendItemsTwoLines(
    listName: String,
    items: List<RecommendationItem>,
    onItemClick: (RecommendationItem, Int) -> Unit,
    onItemImpression: (RecommendationItem, Int) -> Unit,
    modifier: Modifier = Modifier,
) = RecommendationGrid(listName, items, onItemClick, onItemImpression, modifier)

/**
 * One grid cell: it reports its impression and turns a tap into onClick(item, index).
 */
@Composable
private fun ShelfGoods(
    source: String,
    item: RecommendationItem,
    index: Int,
    onClick: (RecommendationItem, Int) -> Unit,
    onImpression: (RecommendationItem, Int) -> Unit,
    modifier: Modifier,
) {
    // Keyed on source and itemId, so the impression is reported again only when either of them
    // changes or the cell leaves and re-enters composition.
    LaunchedEffect(source, item.itemId) { onImpression(item, index) }
    // This resolves to the internal item card in RecommendationSection.kt, and the click lambda
    // carries this cell's index.
    RecommendationCard(item, { onClick(item, index) }, modifier)
}
