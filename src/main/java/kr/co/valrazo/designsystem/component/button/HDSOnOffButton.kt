/*
 * Draws a tappable on/off button whose layout follows the ButtonText variant. Bottom gives a
 * square tile with the icon stacked over the label, and Right gives a row that grows to fit its
 * content, with the icon left of the label. Colors come from the ButtonState alone, while height,
 * corner radius, icon size and typography come from the variant. Each comes from a small holder
 * that is created again on every composition. Both branches pass the same holders to Contents, so
 * only the outer container differs.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonState
import buttonmodel.ButtonText
import typography.ButtonTextStyle
import icon.IconPainterSource

@Composable
fun HDSOnOffButton(
    text: ButtonText,
    state: ButtonState,
    icon: IconPainterSource,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = HDSOnOffButtonColors()
    val sizes = HDSOnOffButtonSizes()
    val tyopgraphies = HDSOnOffButtonTypographies()

    // Bottom passes its height to size(), so the tile is square: 52.dp per side minus 5.dp padding
    // on each edge leaves 42.dp for the 24.dp icon and the label. Background and clickable come
    // before padding, so the padded edge is also tinted and takes taps.
    when (text) {
        is ButtonText.Bottom -> Column(
            modifier = modifier
                .size(sizes.getHeight(text))
                .background(
                    color = colors.getBackground(state),
                    shape = RoundedCornerShape(sizes.getRadius(text))
                )
                .clickable(onClick = onClick)
                .padding(5.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Contents(
                text, state, icon,
                colors, sizes, tyopgraphies
            )
        }

        is ButtonText.Right -> Row(
            modifier = modifier
                .wrapContentWidth()
                .height(sizes.getHeight(text))
                .background(
                    color = colors.getBackground(state),
                    shape = RoundedCornerShape(sizes.getRadius(text))
                )
                .clickable(onClick = onClick)
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the Row, spacedBy puts a 4.dp gap between the icon and the label, and the 10.dp
            // padding on each side adds to the wrapped width.
            Contents(
                text, state, icon,
                colors, sizes, tyopgraphies
            )
        }
    }
}

/**
 * Emits the icon, then the label, with no container of its own, so the caller's Column or Row
 * decides whether they stack or sit side by side.
 */
@Composable
private fun Contents(
    text: ButtonText,
    state: ButtonState,
    icon: IconPainterSource,
    colors: HDSOnOffButtonColors,
    sizes: HDSOnOffButtonSizes,
    typographies: HDSOnOffButtonTypographies
) {
    Image(
        painter = icon.painterResource(),
        contentDescription = null,
        modifier = Modifier.size(sizes.getIconSize(text)),
        colorFilter = ColorFilter.tint(colors.getIconColor(state))
    )

    // One line with an ellipsis keeps a long label from growing the button, which matters most in
    // the fixed 42.dp-wide Bottom tile.
    Text(
        text = text.label(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ButtonTextStyle(
            typography = typographies.getTypography(text),
            color = colors.getTextColor(state)
        )
    )
}
