/*
 * Draws one badge. The shape argument picks a background modifier and the sizes and colors that
 * shape allows. HDSBadgeSizes supplies the height or diameter and the horizontal padding,
 * HDSBadgeColors supplies the container and text colors, and BadgeTypographies decides whether a
 * label is drawn. Each shape branch checks its size and color with require, so an unsupported
 * combination throws IllegalArgumentException during composition instead of drawing.
 */
package kr.co.valrazo.designsystem.component.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize

import typography.toTextStyle

@Composable
fun HDSBadge(
    type: BadgeShape,
    size: BadgeSize,
    color: BadgeColor,
    modifier: Modifier = Modifier,
    text: String = "",
) {
    val sizes = HDSBadgeSizes()
    // DOT, CIRCLE and CAPSULE read from defaultColors and RECTANGLE reads from zeroColors, so the
    // same BadgeColor can give a different container color depending on the shape.
    val colors = HDSBadgeColors.forType(type)

    // Each branch builds its modifier chain first and then runs its require checks inside also; a
    // failed check throws, so no shape modifier is returned and nothing is drawn.
    val shape = when (type) {
        BadgeShape.DOT -> Modifier
            .size(sizes.getSize(size))
            .background(color = colors.getContainerColor(color), shape = CircleShape)
            .also {
                // With the default sizes a dot is a 4dp filled circle, and getPadding gives it
                // zero padding.
                require(size == BadgeSize.XS) {
                    "HDSBadge[Dot]: support only XS size"
                }
                require(color == BadgeColor.DEEP_RED) {
                    "HDSBadge[Dot]: support only DEEP_RED color"
                }
            }
        BadgeShape.CIRCLE -> Modifier
            .size(sizes.getSize(size))
            .background(color = colors.getContainerColor(color), shape = CircleShape)
            .also {
                require(size == BadgeSize.S) {
                    "HDSBadge[Circle]: support only S size"
                }
                require(color == BadgeColor.DEEP_RED) {
                    "HDSBadge[Circle]: support only DEEP_RED color"
                }
            }
        // The capsule has a fixed height and a width that grows with its content;
        // RoundedCornerShape(50) rounds each corner by half the height, giving fully round ends.
        // For example, size M gives a capsule 20dp high with 8dp of padding on each side.
        BadgeShape.CAPSULE -> Modifier
            .wrapContentWidth()
            .height(sizes.getSize(size))
            .background(color = colors.getContainerColor(color), shape = RoundedCornerShape(50))
            .also {
                require(size != BadgeSize.XS) {
                    "HDSBadge[Capsule]: support S, M, L size"
                }
                require(color in listOf(BadgeColor.DEEP_RED, BadgeColor.DEEP_MINT)) {
                    "HDSBadge[Capsule]: support DEEP_RED, DEEP_MINT color"
                }
            }
        // There is no color check here, so a rectangle accepts any BadgeColor; its corners are a
        // fixed 4dp.
        BadgeShape.RECTANGLE -> Modifier
            .wrapContentWidth()
            .height(sizes.getSize(size))
            .background(color = colors.getContainerColor(color), shape = RoundedCornerShape(4.dp))
            .also {
                require(size in listOf(BadgeSize.S, BadgeSize.M)) {
                    "HDSBadge[Rectangle]: support S, M size"
                }
            }
    }

    val typographies = BadgeTypographies()

    // The caller's modifier comes first, so it acts on the outside of the badge. The padding comes
    // after the shape's background, so it adds space inside the colored area and, for capsules and
    // rectangles, widens that area around the text.
    Box(
        modifier = modifier
            .wrapContentSize()
            .then(shape)
            .padding(horizontal = sizes.getPadding(type, size)),
        contentAlignment = Alignment.Center,
    ) {
        // When typographyFor returns null, no Text is placed and only the background shows; an
        // empty text with a non-null typography still places an empty Text.
        typographies.typographyFor(type, size)?.let { typography ->
            Text(
                text = text,
                modifier = Modifier.wrapContentSize(),
                style = typography.toTextStyle(colors.getTextColor(color)),
            )
        }
    }
}
