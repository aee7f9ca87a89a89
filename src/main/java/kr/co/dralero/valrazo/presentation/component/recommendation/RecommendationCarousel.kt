/*
 * Compose pieces for a recommendation shelf: a clickable header card with a title, a "more" label
 * and image thumbnails, and a section that puts an optional title over RecommendationList. Both
 * only lay out what they are given. Clicks, impressions and layout positions go back through the
 * caller's callbacks.
 */
package kr.co.dralero.valrazo.presentation.component.recommendation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import recommendation.RecommendationItem

/** A shelf's header card: its title (in [titleColor]) and first images, the images above when [reverseVertical]; a tap is "more". */
@Composable
fun RecommendationCard(
    title: String,
    imageUrl: List<String>,
    titleColor: Color,
    onClick: () -> Unit,
    reverseVertical: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The images go either above or below the title row. The two checks are exclusive, so
        // exactly one of them draws the images.
        if (reverseVertical) CardImages(imageUrl)
        Row {
            // weight(1f) gives the title the width left after the "more" label, which pushes the
            // label to the row's end.
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = titleColor, modifier = Modifier.weight(1f))
            Text(text = stringResource(R.string.recommendation_more), fontSize = 13.sp)
        }
        if (!reverseVertical) CardImages(imageUrl)
    }
}

@Composable
private fun CardImages(imageUrls: List<String>) {
    // Only the first three URLs are drawn, each as a 40 dp square. Five URLs show three, and an
    // empty list draws an empty row.
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) { imageUrls.take(3).forEach { ValraZoAsyncImage(it, null, Modifier.size(40.dp)) } }
}

/** A shelf's products in a row ([title] above when not blank), with the row's place for the host's pager. */
@Composable
fun RecommendationCarouselSection(
    title: String,
    items: List<RecommendationItem>,
    onItemClick: (item: RecommendationItem, index: Int) -> Unit,
    onItemImpression: (item: RecommendationItem, index: Int) -> Unit,
    onGlobalPositioned: (LayoutCoordinates) -> Unit,
) {
    if (title.isNotBlank()) Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 20.dp))
    // The title doubles as the list's requestId, so two sections with the same title pass the same
    // id. Null coordinates are dropped, so the caller's callback only ever receives real
    // positions.
    RecommendationList(
        requestId = title,
        items = items,
        onItemClick = onItemClick,
        onItemImpression = onItemImpression,
        onGloballyPositioned = { coordinates -> coordinates?.let(onGlobalPositioned) },
    )
}
