/*
 * Draws one tappable icon inside a rounded, bordered box. Each call builds new color and size
 * helpers. It asks the colors for background, border and tint by type, priority and state, and
 * asks the sizes for the box and icon dimensions by size.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonStyle
import buttonmodel.ButtonType
import buttonmodel.IconChange
import buttonmodel.IconSize
import androidx.compose.foundation.layout.size

/**
 * Clicks reach onClick only when state equals Enabled. Any other state still draws the box but
 * ignores taps. The icon is drawn through a tint filter, so the tint color replaces the drawable's
 * own colors.
 */
@Composable
fun HDSIconButton(
    type: ButtonType,
    priority: ButtonStyle,
    size: IconSize,
    iconChange: IconChange,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.Enabled,
    onClick: () -> Unit,
) {
    val colors = HdsIconButtonColors()
    val sizes = HDSIconButtonSizes()

    // Modifier.size takes width first and height second. The background and the 1 dp border use
    // the same corner radius, so the outline follows the fill. The border is drawn even when its
    // color is the same as the background.
    Box(
        modifier = modifier.size(sizes.getButtonHeightOf(size), sizes.buttonHeight(size))
            .background(
                color = colors.backgroundColor(type, priority, state),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(sizes.buttonRadius(size))
            )
            .border(
                width = androidx.compose.ui.unit.Dp(1f),
                color = colors.borderColor(type, priority, state),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(sizes.buttonRadius(size))
            )
            .clickable(
                enabled = state == ButtonState.Enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // With a null contentDescription, accessibility services treat the image as decorative.
        Image(
            modifier = Modifier.size(sizes.getIconHeightOf(size), sizes.iconHeight(size)),
            painter = iconChange.icon().painterResource(),
            colorFilter = ColorFilter.tint(colors.tintColor(type, priority, state)),
            contentDescription = null,
        )
    }
}
