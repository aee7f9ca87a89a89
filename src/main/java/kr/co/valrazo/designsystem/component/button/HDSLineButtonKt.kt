/*
 * Draws a rounded, outlined button whose colours, dimensions and text style are looked up by
 * priority, size and state through three helper objects. The outer box sets the button's height,
 * background, border and click handling, then reads the width bound it receives; an inner row lays
 * out the content. In the Loading state the row holds only a progress indicator. In every other
 * state it shows an optional leading icon, a one-line label and an optional trailing icon, in that
 * order.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import buttonmodel.ButtonIcon
import buttonmodel.ButtonVariant as ButtonPriority
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import icon.IconPainterSource
import typography.textStyleOf

@Composable
fun HDSLineButton(
    priority: ButtonPriority,
    size: ButtonSize,
    state: ButtonState,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ButtonIcon = ButtonIcon.None,
    onClick: () -> Unit = NoOpClickAction
) {
    // The helpers are created again on every recomposition; each lookup below is keyed by priority
    // and state, or by size.
    val colors = HDSLineButtonColors()
    val sizes = LineButtonSizes()
    val typographies = LineButtonTypographies()
    // Every state except Enabled, Loading included, disables the click handler, so onClick cannot
    // fire while the spinner shows.
    val isEnabled = state == ButtonState.Enabled

    // Background, border and click area come before the padding, so the horizontal padding insets
    // the content row from the outline.
    BoxWithConstraints(
        modifier = modifier
            .height(sizes.getHeight(size))
            .background(
                color = colors.getBackgroundColor(priority, state),
                shape = RoundedCornerShape(sizes.getCornerRadius(size))
            )
            .border(
                width = sizes.getBorderWidth(),
                color = colors.getBorderColor(priority, state),
                shape = RoundedCornerShape(sizes.getCornerRadius(size))
            )
            .clickable(
                enabled = isEnabled,
                onClick = onClick
            )
            .wrapContentWidth()
            .padding(horizontal = sizes.getHorizontalPadding(size)),
        contentAlignment = Alignment.Center
    ) {
        // This is the bound left after the modifiers. It is Constraints.Infinity when the parent
        // sets no width limit, for example inside a horizontal scroll.
        val maxWidthPx = constraints.maxWidth

        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(sizes.getContentSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loading replaces the icons and the label with the spinner, which is tinted with the
            // text colour.
            when (state) {
                ButtonState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(sizes.getIconSize(size))
                            .padding(sizes.getIndicatorPadding(size)),
                        color = colors.getTextColor(priority, state),
                        strokeWidth = sizes.getIndicatorStrokeWidth(size),
                        strokeCap = StrokeCap.Round
                    )
                }

                else -> {
                    // Only a Leading icon is drawn before the label; any other icon value draws
                    // nothing here.
                    when (icon) {
                        is ButtonIcon.Leading -> {
                            LineButtonIcon(
                                icon = icon.icon,
                                size = sizes.getIconSize(size),
                                tintColor = colors.getIconColor(priority, state)
                            )
                        }

                        else -> {}
                    }

                    // When the text is empty or blank, which is the default, no label is added, so
                    // an icon-only button gets no extra spacing gap.
                    if (text.isNotBlank()) {
                        // The label only takes the remaining width when the width is bounded
                        val weightModifier =
                            if (maxWidthPx == Constraints.Infinity) Modifier else Modifier.weight(1f, fill = false)
                        // Text overflow is cut off with an ellipsis on one line. The row measures
                        // the unweighted icon first. For example, a 200 px bound with a 24 px icon
                        // and 8 px spacing leaves at most 168 px for the text.
                        Text(
                            text = text,
                            style = textStyleOf(
                                typographies.getTypography(size),
                                colors.getTextColor(priority, state)
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier
                                .wrapContentSize()
                                .then(weightModifier)
                        )
                    }

                    // This mirrors the leading branch: a Trailing icon goes after the label with
                    // the same size and tint.
                    when (icon) {
                        is ButtonIcon.Trailing -> {
                            LineButtonIcon(
                                icon = icon.icon,
                                size = sizes.getIconSize(size),
                                tintColor = colors.getIconColor(priority, state)
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Draws the icon at a square size with the tint applied over the painter. A null
 * contentDescription marks the image as decorative for accessibility.
 */
@Composable
private fun LineButtonIcon(
    icon: IconPainterSource,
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
