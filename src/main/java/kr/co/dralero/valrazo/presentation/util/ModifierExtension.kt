/*
 * Paints skeleton placeholders and tags nodes with colors for UI tests. The three skeleton
 * overloads differ only in how they size the box: from the node's measured size, from a fixed
 * width and height, or from the full available width with a fixed height. All three paint one
 * rounded rectangle behind the content through drawSkeleton. testTextColor and testTint write a
 * Color into custom semantics properties, so tests can read it back from the semantics tree.
 */
package kr.co.dralero.valrazo.presentation.util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import app.color.ColorPalette

@Composable
fun Modifier.skeleton(
    radius: Dp,
    color: Color = ColorPalette.skeletonColor()
): Modifier = drawWithCache {
    onDrawBehind {
        // size is the measured layout size, so the placeholder matches whatever size earlier
        // modifiers gave the node.
        drawSkeleton(size.width, size.height, radius.toPx(), color)
    }
}

@Composable
fun Modifier.skeleton(
    width: Dp,
    height: Dp,
    radius: Dp,
    color: Color = ColorPalette.skeletonColor()
) = this.width(width)
    .height(height)
    .drawWithCache {
        onDrawBehind {
            // Draws with the requested Dp values converted to pixels, not with the measured size.
            drawSkeleton(width.toPx(), height.toPx(), radius.toPx(), color)
        }
    }

@Composable
fun Modifier.skeleton(
    height: Dp,
    radius: Dp,
    color: Color = ColorPalette.skeletonColor()
) = fillMaxWidth()
    .height(height)
    .drawWithCache {
        onDrawBehind {
            // The width comes from the measured size after fillMaxWidth, and the height comes from
            // the parameter.
            drawSkeleton(size.width, height.toPx(), radius.toPx(), color)
        }
    }

fun Modifier.testTextColor(color: Color) =
    this.semantics(mergeDescendants = false) {
        this.textColor = color
    }

fun Modifier.testTint(color: Color) =
    this.semantics(mergeDescendants = false) {
        this.tint = color
    }

/**
 * Tests look up these properties by key, so they must use this exact key object.
 */
val textColorKey = SemanticsPropertyKey<Color>("textColor")
var SemanticsPropertyReceiver.textColor by textColorKey

val tintKey = SemanticsPropertyKey<Color>("iconTint")
var SemanticsPropertyReceiver.tint by tintKey

private fun DrawScope.drawSkeleton(
    width: Float,
    height: Float,
    radius: Float,
    color: Color
) {
    // Starts at Offset.Zero, the node's top-left corner, and CornerRadius(radius) uses the same x
    // and y radius.
    drawRoundRect(
        color = color,
        Offset.Zero,
        Size(width, height),
        CornerRadius(radius)
    )
}
