/*
 * Draws the shared pieces of a recommendation shelf: a title row with an optional "more" link, a
 * horizontally scrolling row of item cards, the card itself and a one-line reason text.
 * RecommendationList is the lazy row. For each item it builds a unique slot key, starts an
 * impression effect and draws RecommendationCard with a click lambda that carries the item's
 * index. The card chooses its price, discount and rating lines from the item's nullable fields.
 * The reason text joins whichever of its strings are not blank.
 */
package kr.co.dralero.valrazo.presentation.component.recommendation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.dralero.valrazo.R
import recommendation.RecommendationItem
import java.text.NumberFormat

/** A recommendation shelf's title, its sub-title, and "more" when the shelf has more items. */
@Composable
fun RecommendationTitle(
    title: String,
    subTitle: String,
    onShowMore: () -> Unit,
    showMore: Boolean,
) {
    // The text column takes all width left over by "more", so "more" sits at the right end,
    // centred vertically against the title and sub-title.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // A blank or whitespace-only sub-title is skipped, leaving the title alone in the
            // column.
            if (subTitle.isNotBlank()) Text(text = subTitle, fontSize = 13.sp)
        }
        if (showMore) {
            Text(
                text = stringResource(R.string.recommendation_more),
                fontSize = 13.sp,
                modifier = Modifier.clickable(onClick = onShowMore).padding(8.dp),
            )
        }
    }
}

/**
 * The shelf's items in a row; each reports its impression once when it is first composed.
 * [onGloballyPositioned] gets the row's place, so the host can keep its pager from taking the row's swipes.
 */
@Composable
fun RecommendationList(
    requestId: String,
    items: List<RecommendationItem>,
    onItemClick: (item: RecommendationItem, index: Int) -> Unit,
    onItemImpression: (item: RecommendationItem, index: Int) -> Unit,
    onGloballyPositioned: (coordinates: LayoutCoordinates?) -> Unit,
) {
    // The modifier reports the row's coordinates each time its layout settles. The callback
    // accepts null, but this modifier always passes real coordinates.
    LazyRow(
        modifier = Modifier.fillMaxWidth().onGloballyPositioned { onGloballyPositioned(it) },
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys must be unique in a lazy row, and the index keeps two entries with the same itemId
        // apart; for example, requestId "home", index 2 and itemId 77 give "home-2-77". The
        // impression effect restarts when requestId or itemId changes. It also runs again when the
        // item re-enters composition after being scrolled out.
        itemsIndexed(items, key = { index, item -> "$requestId-$index-${item.itemId}" }) { index, item ->
            LaunchedEffect(requestId, item.itemId) { onItemImpression(item, index) }
            // This resolves to the internal card below (item plus click), not to the title-based
            // overloads of the same name in this package.
            RecommendationCard(item = item, onClick = { onItemClick(item, index) })
        }
    }
}

@Composable
internal fun RecommendationCard(item: RecommendationItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The fixed 120dp width makes every card in the row the same width, and the click covers the
    // whole card.
    Column(modifier = modifier.width(120.dp).clickable(onClick = onClick)) {
        Text(text = item.brandName, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = item.name, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // The discounted price wins over the regular price. With neither price, the whole price
        // line is left out.
        val price = item.discountPrice ?: item.price
        if (price != null) {
            // A positive discountRate prefixes the price. For example, rate 15 and discountPrice
            // 25500 give "15% " followed by recommendation_price filled with "25,500", with
            // grouping in the default locale. A null or 0 rate adds nothing.
            Text(
                text = (item.discountRate?.takeIf { it > 0 }?.let { "$it% " } ?: "") +
                    stringResource(R.string.recommendation_price, NumberFormat.getIntegerInstance().format(price)),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The rating line needs at least one review, so with zero reviews no rating is shown.
        if (item.reviewCount > 0) {
            Text(text = stringResource(R.string.recommendation_rating, item.rating, item.reviewCount), fontSize = 11.sp)
        }
    }
}

/**
 * Why the shelf shows what it shows: the sort standard ([rankType]), the member's action ([user]) and the
 * product it rests on; [thumbs] are that product's images (not drawn here, only counted for the text).
 */
@Composable
fun RecommendationReason(
    thumbs: List<String?>,
    rankType: String,
    modifier: Modifier = Modifier,
    user: String,
    product: String,
) {
    // Blank parts are dropped before joining. For example, user "", product "Cream" and rankType
    // "Best" read "Cream · Best", and three blank parts give an empty line.
    Text(
        text = listOf(user, product, rankType).filter { it.isNotBlank() }.joinToString(" · "),
        fontSize = 12.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier,
    )
}
