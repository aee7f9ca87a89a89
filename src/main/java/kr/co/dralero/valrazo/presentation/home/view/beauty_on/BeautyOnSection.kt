/*
 * Draws a horizontal row of content cards. Each card has a 140dp square cropped thumbnail and a
 * title of at most two lines. Taps go to onClick, and each card reports its impression together
 * with its position in the list.
 */
package kr.co.dralero.valrazo.presentation.home.view.beauty_on

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import beautyon.BeautyOnContent
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage

/** The home feed's ValraZo+ contents: thumbnail and two-line title, scrolling sideways. */
@Composable
fun BeautyOnSection(
    items: () -> List<BeautyOnContent>,
    onClick: (BeautyOnContent) -> Unit,
    onImpression: (Int, BeautyOnContent) -> Unit,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The list is read inside the row's content, and each item is keyed into an impression
        // effect by its id. The lazy row disposes cards that leave it, so onImpression runs when a
        // card first composes and again if it scrolls out and back.
        itemsIndexed(items()) { index, beautyOn ->
            LaunchedEffect(beautyOn.id) { onImpression(index, beautyOn) }
            // The fixed 140dp width matches the thumbnail, so the title wraps within the image's
            // width. The whole column, image and title, is the tap target.
            Column(modifier = Modifier.width(140.dp).clickable { onClick(beautyOn) }) {
                ValraZoAsyncImage(
                    beautyOn.thumbnailUrl,
                    null,
                    Modifier.size(140.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
                // Titles longer than two lines are cut with an ellipsis.
                Text(text = beautyOn.title, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
