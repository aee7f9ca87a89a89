/*
 * Draws a rounded text button whose height, corner radius, padding, spacing and icon size come
 * from ButtonSizes, and whose colors and type style come from the color and typography holders.
 * Each of these is looked up by the given size, priority and state. A BoxWithConstraints paints
 * the background, handles clicks and centers a Row. In the Loading state the Row shows only a
 * spinner; otherwise it shows an optional leading icon, the text and an optional trailing icon.
 * The box's width constraint decides whether the text may shrink to fit.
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
import buttonmodel.ButtonVariant as BrandState
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize as ButtonSpec
import buttonmodel.ActionButtonState as ButtonState
import icon.IconPainterSource
import typography.textStyleOf

@Composable
fun HDSContainerTextButton(
    priority: BrandState,
    size: ButtonSpec,
    state: ButtonState,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ButtonIcon = ButtonIcon.None,
    onClick: () -> Unit = {},
) {
    // The holders are rebuilt with their default values on every recomposition, so a caller cannot
    // pass other colors, sizes or type styles.
    val colors = HDSContainerTextButtonColors()
    val sizes = ButtonSizes()
    val typographies = ContainerTextButtonTypographies()
    // Only Enabled turns on clicks, so Disabled and Loading are both unclickable, while the color
    // lookups treat Loading like Enabled because they only test for Disabled.
    val isEnabled = state == ButtonState.Enabled

    // Padding is applied after background and clickable, so the fill and the touch area include
    // the padding and only the Row is inset.
    BoxWithConstraints(
        modifier = modifier
            .height(sizes.heightForSize(size))
            .background(
                color = colors.backgroundColor(priority, state),
                shape = RoundedCornerShape(sizes.cornerRadiusForSize(size)),
            )
            .clickable(enabled = isEnabled, onClick = onClick)
            .wrapContentWidth()
            .padding(horizontal = sizes.horizontalPaddingForSize(size)),
        contentAlignment = Alignment.Center,
    ) {
        // The width constraint is read here, in the box scope, because the Row scope exposes no
        // constraints; Infinity means the parent set no width limit.
        val maxWidthConstraint = constraints.maxWidth
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(sizes.contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Loading replaces the icons and text with a spinner sized like an icon, so the button
            // keeps its height but narrows to the spinner plus padding.
            if (state == ButtonState.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(sizes.iconSizeTextButtonForSize(size))
                        .padding(sizes.loadingPaddingForSize(size)),
                    color = colors.iconColor(priority, state),
                    strokeWidth = sizes.loadingStrokeWidthForSize(size),
                    strokeCap = StrokeCap.Round,
                )
            } else {
                // The same icon value is tested against both positions, so with None neither the
                // leading nor the trailing branch draws anything.
                if (icon is ButtonIcon.Leading) {
                    ContainerTextButtonIcon(
                        icon = icon.source,
                        size = sizes.iconSizeTextButtonForSize(size),
                        tintColor = colors.iconColor(priority, state),
                    )
                }

                // Blank text skips the Text entirely, so the Row adds no spacing for it and an
                // icon-only button stays centered.
                if (text.isNotBlank()) {
                    // Weight only applies when the available width is bounded.
                    val widthModifier = if (maxWidthConstraint == Constraints.Infinity) {
                        Modifier
                    } else {
                        // With a bounded width, weight with fill = false makes the Row measure the
                        // icons first and give the text at most the width left over, so a long
                        // label ellipsizes instead of pushing the trailing icon out, and a short
                        // label is never stretched.
                        Modifier.weight(1f, fill = false)
                    }
                    // Limiting the text to one line with an ellipsis keeps wrapped text from
                    // overflowing the fixed height set by the size.
                    Text(
                        text = text,
                        modifier = Modifier.wrapContentSize().then(widthModifier),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyleOf(
                            typographies.typographyForSize(size),
                            colors.textColor(priority, state),
                        ),
                    )
                }

                if (icon is ButtonIcon.Trailing) {
                    ContainerTextButtonIcon(
                        icon = icon.source,
                        size = sizes.iconSizeTextButtonForSize(size),
                        tintColor = colors.iconColor(priority, state),
                    )
                }
            }
        }
    }
}

/**
 * The icon has no content description, so it is treated as decorative, and the tint replaces the
 * source's own colors.
 */
@Composable
private fun ContainerTextButtonIcon(
    icon: IconPainterSource,
    size: Dp,
    tintColor: Color,
) {
    Image(
        painter = icon.painterResource(),
        contentDescription = null,
        modifier = Modifier.size(size),
        colorFilter = ColorFilter.tint(tintColor),
    )
}
