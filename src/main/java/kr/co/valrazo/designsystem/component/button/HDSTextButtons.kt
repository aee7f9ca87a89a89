/*
 * Renders a text button from its size, priority and state by looking up dimensions in
 * HDSTextButtonSizes, colors in ButtonColors and type style in HDSTextButtonTypographies. A box
 * draws the rounded background and takes clicks, and inside it a row holds a single-line label,
 * with the icon placed before the label when it is Forward and after it when it is Backward. The
 * row reads the box's width constraint to decide whether the label may shrink.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import buttonmodel.TextButtonIcon
import buttonmodel.ButtonVariant as ButtonPriority
import buttonmodel.TextButtonSize
import buttonmodel.ActionButtonState as ButtonState3
import icon.HDSVectorIcon
import typography.textStyleOf

@Composable
internal fun HDSTextButton(
    text: String,
    priority: ButtonPriority,
    size: TextButtonSize,
    state: ButtonState3,
    modifier: Modifier = Modifier,
    icon: TextButtonIcon = TextButtonIcon.None,
    onClick: () -> Unit = {},
) {
    val colors = ButtonColors()
    val sizes = HDSTextButtonSizes()
    val typographies = HDSTextButtonTypographies()

    // Any state other than Enabled switches off the click handler, though the colors still follow
    // the given state.
    val isEnabled = (state == ButtonState3.Enabled)

    // Background and clickable come before padding, so both the fill and the touch area include
    // the horizontal padding around the content.
    BoxWithConstraints(
        modifier = modifier
            .height(sizes.height(size))
            .background(colors.backgroundColor(priority, state), RoundedCornerShape(sizes.radius(size)))
            .clickable(
                enabled = isEnabled,
                onClick = onClick
            )
            .wrapContentWidth()
            .padding(horizontal = sizes.horizontalPadding(size)),
        contentAlignment = Alignment.Center
    ) {
        // maxWidth is Constraints.Infinity when the parent gives no width bound; in that case a
        // weight modifier has no width to share.
        val maxWidthPx = constraints.maxWidth
        Row(
            modifier = Modifier.wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(sizes.contentSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon is TextButtonIcon.Forward) {
                TextButtonIcon(
                    icon = icon.vectorIcon,
                    size = sizes.iconSize(size),
                    tintColor = colors.iconColor(priority, state)
                )
            }
            // Blank text leaves the label out entirely, so the button shows only the icon, or
            // nothing if the icon is None.
            if (text.isNotBlank()) {
                // With fill = false, the label takes only the width it needs, up to what is left
                // after the icon, so a long text ellipsizes instead of pushing the icon out.
                Text(
                    text = text,
                    modifier = Modifier
                        .wrapContentHeight()
                        // weight is only applied when the available width is bounded
                        .then(if (maxWidthPx == Constraints.Infinity) Modifier else Modifier.weight(1f, fill = false)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleOf(typographies.typographyForSize(size), colors.textColor(priority, state))
                )
            }
            if (icon is TextButtonIcon.Backward) {
                TextButtonIcon(
                    icon = icon.vectorIcon,
                    size = sizes.iconSize(size),
                    tintColor = colors.iconColor(priority, state)
                )
            }
        }
    }
}

/**
 * contentDescription is null, so accessibility services skip the image and only the label is
 * announced.
 */
@Composable
private fun TextButtonIcon(
    icon: HDSVectorIcon,
    size: Dp,
    tintColor: Color
) {
    Image(
        painter = icon.painterResource(),
        contentDescription = null,
        modifier = Modifier.size(size),
        colorFilter = ColorFilter.tint(tintColor)
    )
}
