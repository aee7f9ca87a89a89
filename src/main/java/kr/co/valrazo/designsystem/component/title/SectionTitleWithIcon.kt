/*
 * Lays out a section title and a small tappable icon side by side in one row, both centred
 * vertically. The title comes from the text-only SectionTitle overload, and the icon is a 20 dp
 * drawable set 4 dp after the title that calls onIconClick when tapped.
 */
package kr.co.valrazo.designsystem.component.title

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A section's title followed by a tappable icon (e.g. a help mark). */
@Composable
fun SectionTitle(text: String, @DrawableRes iconRes: Int, onIconClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only the text and the default modifier go to the inner title; the caller's modifier
        // applies to the whole row.
        SectionTitle(title = text)
        // Color.Unspecified leaves the drawable's own colours untinted, and a null
        // contentDescription gives the icon no spoken label.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp).size(20.dp).clickable(onClick = onIconClick),
            tint = Color.Unspecified
        )
    }
}
