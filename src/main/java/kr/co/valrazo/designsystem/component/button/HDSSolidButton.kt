/*
 * Draws a solid, rounded button whose height, corner radius, padding, colors and text style all
 * come from the variant, size and state through helper objects built on every call. The outer box
 * paints the background and takes clicks. Inside it, a row shows either a loading spinner or an
 * optional leading icon, one line of text and an optional trailing icon. The width limit the box
 * receives decides whether the text may shrink and end in an ellipsis.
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
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState
import typography.textStyleOf
import buttonmodel.ButtonVariant
import icon.IconPainterSource

@Composable
fun HDSSolidButton(
    priority: ButtonVariant,
    size: ButtonSize,
    state: ActionButtonState,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ButtonIcon = ButtonIcon.None,
    onClick: () -> Unit = {}
) {
    val colors = HDSSolidButtonColors()
    val sizes = SolidButtonSizes()
    val typographies = SolidButtonTypographies()

    // Padding comes after background and clickable, so the painted shape and the touch area both
    // include the horizontal padding. Any state other than Enabled, Loading included, turns
    // clicking off.
    BoxWithConstraints(
        modifier = modifier
            .height(sizes.height(size))
            .background(
                color = colors.getBackgroundColor(priority, state),
                shape = RoundedCornerShape(sizes.cornerRadius(size))
            )
            .clickable(
                enabled = state == ActionButtonState.Enabled,
                onClick = onClick
            )
            .wrapContentHeight()
            .padding(horizontal = sizes.horizontalPadding(size)),
        contentAlignment = Alignment.Center
    )
    {
        // The limit is in pixels and equals Constraints.Infinity when the parent leaves the width
        // unbounded.
        val maxWidthConstraint = constraints.maxWidth
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(sizes.contentSpacing()),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            when (state) {
                // While loading, the spinner replaces the text and both icons. Unless the caller's
                // modifier fixes the width, the button narrows to the spinner plus its horizontal
                // padding.
                ActionButtonState.Loading -> {
                    // The spinner fills the icon's box, and the inner padding shrinks the circle
                    // that is drawn inside it.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(sizes.iconSize(size))
                            .padding(sizes.loadingPadding(size)),
                        color = colors.getIconColor(priority, state),
                        strokeWidth = sizes.loadingStrokeWidth(size),
                        strokeCap = StrokeCap.Round
                    )
                }

                else -> {
                    // Only a Leading icon is drawn here; the Trailing case is handled after the
                    // text.
                    when (icon) {
                        is ButtonIcon.Leading -> {
                            SolidButtonIcon(
                                icon = icon.icon,
                                size = sizes.iconSize(size),
                                tintColor = colors.getIconColor(priority, state)
                            )
                        }

                        else -> {}
                    }

                    // Blank or whitespace-only text adds no Text, so an icon-only button gets no
                    // extra gap from spacedBy.
                    if (text.isNotBlank()) {
                        // Weight is applied only when the available width is bounded.
                        val arrangement = if (maxWidthConstraint == Constraints.Infinity) {
                            Modifier
                        } else {
                            // A weight without fill lets the text take no more than the width left
                            // after the icons, without stretching it. A long label then ends in an
                            // ellipsis instead of pushing the trailing icon out of the row.
                            Modifier.weight(1f, fill = false)
                        }
                        Text(
                            text = text,
                            modifier = Modifier
                                .wrapContentWidth()
                                .then(arrangement),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyleOf(typographies.typography(size), colors.getTextColor(priority, state))
                        )
                    }
                    when (icon) {
                        is ButtonIcon.Trailing -> {
                            SolidButtonIcon(
                                icon = icon.icon,
                                size = sizes.iconSize(size),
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
 * The icon is decorative, with no content description. The tint replaces the image's own colors
 * with the state's icon color.
 */
@Composable
private fun SolidButtonIcon(icon: IconPainterSource, size: Dp, tintColor: Color) {
    Image(
        painter = icon.painterResource(),
        contentDescription = null,
        modifier = Modifier
            .size(size),
        colorFilter = ColorFilter.tint(tintColor),
    )
}
