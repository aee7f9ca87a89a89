/*
 * Draws one fixed-width makeup card, a square image above its title, and reports a tap with the
 * card and the position its caller passed in.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import model.MakeupCard

/** One card of [NewMakeupCards]: its image and title; a tap goes to [clickListener] with the card's position. */
@Composable
internal fun MakeupCardItem(
    card: MakeupCard,
    clickListener: (MakeupCard, Int) -> Unit,
    modifier: Modifier = Modifier,
    pos: Int
) {
    // clickable sits on the whole column, so a tap on either the image or the title calls
    // clickListener(card, pos).
    Column(
        modifier = modifier
            .width(140.dp)
            .clickable { clickListener(card, pos) }
    ) {
        // The light grey rounded background is painted behind the image, so it shows wherever the
        // image does not cover the square; Crop fills the 140 dp square and cuts off what
        // overflows.
        ValraZoAsyncImage(
            model = card.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(140.dp)
                .background(Color(0xFFF2F2F2), RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Text(text = card.title, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
    }
}
