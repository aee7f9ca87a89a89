/*
 * Passes a label badge's shape, size, colour and text to HDSBadge, with the modifier fourth and
 * the text last in that call.
 */
package kr.co.valrazo.designsystem.component.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize

/** A badge with a text label. */
@Composable
fun LabelBadge(
    shape: BadgeShape,
    size: BadgeSize,
    color: BadgeColor,
    text: String,
    modifier: Modifier = Modifier,
) {
    HDSBadge(shape, size, color, modifier, text)
}
