/*
 * Supplies the look and placement of tooltip bubbles. TooltipColors, TooltipTextStyles and
 * TooltipPaddings map a priority, size or direction to a colour, a text token or a padding.
 * TooltipShape draws the bubble outline with its tip, and TooltipPositioner turns the anchor's
 * window bounds into an offset inside the tooltip layer. The shape and the paddings both find the
 * tip's edge through tipSide and share the tip sizes in TooltipShape's companion, so the space the
 * paddings reserve for the tip matches the strip the shape leaves for it.
 */
package kr.co.valrazo.designsystem.component.tooltip

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import tooltipspec.TooltipDirection
import tooltipspec.TooltipPriority
import tooltipspec.TooltipSize
import typography.TypographyToken
import typography.TypographyTokens

/**
 * The edge of the bubble that carries the tip.
 */
private enum class TipSide { Top, Bottom, Left, Right }

/** The side of the bubble the tip is on: opposite the side of the anchor the bubble stands. */
private val TooltipDirection.tipSide: TipSide
    get() = when (this) {
        // A bubble above the anchor points down, so its tip is on the bottom edge; the other three
        // groups mirror this.
        TooltipDirection.TopLeft, TooltipDirection.Top, TooltipDirection.TopRight -> TipSide.Bottom
        TooltipDirection.BottomLeft, TooltipDirection.Bottom, TooltipDirection.BottomRight -> TipSide.Top
        TooltipDirection.LeftTop, TooltipDirection.Left, TooltipDirection.LeftBottom -> TipSide.Right
        TooltipDirection.RightTop, TooltipDirection.Right, TooltipDirection.RightBottom -> TipSide.Left
    }

/** Bubble colours by priority. */
class TooltipColors {
    /**
     * Primary inverts the scheme: a highlight fill with white text, where every other priority
     * gets a white fill with highlight text.
     */
    fun backgroundColor(priority: TooltipPriority): Color =
        if (priority == TooltipPriority.Primary) ColorRoles.highlight else Color.White

    fun contentColor(priority: TooltipPriority): Color =
        if (priority == TooltipPriority.Primary) Color.White else ColorRoles.highlight
}

/** Text token by size. */
class TooltipTextStyles {
    /**
     * Size S uses the caption token; every other size uses body.
     */
    fun textStyle(size: TooltipSize): TypographyToken =
        if (size == TooltipSize.S) TypographyTokens.caption else TypographyTokens.body
}

/** The paddings of the bubble: outside it, over the tip, around the text. */
class TooltipPaddings {
    /**
     * Zero for every direction.
     */
    fun marginPadding(direction: TooltipDirection): PaddingValues = PaddingValues(0.dp)

    /**
     * Reserves tipHeight on the edge that carries the tip, so content laid out with this padding
     * stays on the rounded body and off the tip. For example, Top puts 6 dp of bottom padding.
     */
    fun tipPadding(direction: TooltipDirection): PaddingValues {
        val tip = TooltipShape.tipHeight
        return when (direction.tipSide) {
            TipSide.Top -> PaddingValues(top = tip)
            TipSide.Bottom -> PaddingValues(bottom = tip)
            TipSide.Left -> PaddingValues(start = tip)
            TipSide.Right -> PaddingValues(end = tip)
        }
    }

    fun contentPadding(): PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
}

/**
 * A rounded bubble with a triangular tip on the side facing the anchor, [tipMargin] from the
 * corner the direction names (centred for Top/Bottom/Left/Right).
 */
class TooltipShape(private val direction: TooltipDirection) : Shape {
    /**
     * The outline is a rounded body rect plus a separate triangle. The body is inset by the tip
     * height on the tip side only, and the triangle fills that strip.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val tipH = with(density) { tipHeight.toPx() }
        val tipW = with(density) { tipWidth.toPx() }
        val margin = with(density) { tipMargin.toPx() }
        val radius = with(density) { 8.dp.toPx() }
        val side = direction.tipSide
        // For a 100×40 px bubble with a Bottom tip and tipH of 6 px, the body spans x 0..100 and y
        // 0..34, and the tip occupies y 34..40.
        val body = Rect(
            left = if (side == TipSide.Left) tipH else 0f,
            top = if (side == TipSide.Top) tipH else 0f,
            right = size.width - if (side == TipSide.Right) tipH else 0f,
            bottom = size.height - if (side == TipSide.Bottom) tipH else 0f,
        )
        val path = Path().apply { addRoundRect(RoundRect(body, CornerRadius(radius))) }
        // along is the tip centre's position along its edge: tipMargin plus half the tip width
        // from the named corner, or the middle of the edge for the four plain directions. At
        // density 1, TopRight on a 100 px wide bubble gives 100 - 12 - 5 = 83.
        val along = when (direction) {
            TooltipDirection.TopLeft, TooltipDirection.BottomLeft -> margin + tipW / 2
            TooltipDirection.TopRight, TooltipDirection.BottomRight -> size.width - margin - tipW / 2
            TooltipDirection.LeftTop, TooltipDirection.RightTop -> margin + tipW / 2
            TooltipDirection.LeftBottom, TooltipDirection.RightBottom -> size.height - margin - tipW / 2
            TooltipDirection.Top, TooltipDirection.Bottom -> size.width / 2
            TooltipDirection.Left, TooltipDirection.Right -> size.height / 2
        }
        val tip = Path().apply {
            when (side) {
                // Each triangle starts at one end of its base on the body's edge, runs to the apex
                // on the outer edge of the size, and returns to the other base end.
                TipSide.Top -> { moveTo(along - tipW / 2, tipH); lineTo(along, 0f); lineTo(along + tipW / 2, tipH) }
                TipSide.Bottom -> { moveTo(along - tipW / 2, body.bottom); lineTo(along, size.height); lineTo(along + tipW / 2, body.bottom) }
                TipSide.Left -> { moveTo(tipH, along - tipW / 2); lineTo(0f, along); lineTo(tipH, along + tipW / 2) }
                TipSide.Right -> { moveTo(body.right, along - tipW / 2); lineTo(size.width, along); lineTo(body.right, along + tipW / 2) }
            }
            close()
        }
        path.addPath(tip)
        return Outline.Generic(path)
    }

    /**
     * The tip sizes in one place; TooltipPaddings reads tipHeight, so the reserved padding equals
     * the drawn tip.
     */
    companion object {
        val tipMargin: Dp = 12.dp
        val tipWidth: Dp = 10.dp
        val tipHeight: Dp = 6.dp
    }
}

/** Places the bubble (offsets inside the tooltip layer) so its tip points at the anchor. */
object TooltipPositioner {
    /**
     * Returns the bubble's left offset in the layer, after shifting the anchor edges by
     * boxBounds.left. On the diagonal directions, Relative lines up the bubble's edge with the
     * anchor's edge. Center instead places the bubble so that a point tipOffsetCorrector px in
     * from its edge lies over the anchor's centre. Side directions put the bubble wholly left or
     * right of the anchor.
     */
    fun calculateX(
        direction: TooltipDirection,
        anchorType: TooltipState.TooltipAnchorType,
        anchorBounds: Rect,
        boxBounds: Rect,
        contentSize: IntSize,
        tipOffsetCorrector: Int,
    ): Int {
        val left = anchorBounds.left - boxBounds.left
        val right = anchorBounds.right - boxBounds.left
        val center = (left + right) / 2
        val width = contentSize.width
        val relative = anchorType == TooltipState.TooltipAnchorType.Relative
        val x = when (direction) {
            // An anchor at 200..260 in the layer, with Center, TopLeft and a corrector of 17,
            // gives x = 230 - 17 = 213.
            TooltipDirection.TopLeft, TooltipDirection.BottomLeft -> if (relative) left else center - tipOffsetCorrector
            TooltipDirection.Top, TooltipDirection.Bottom -> center - width / 2f
            TooltipDirection.TopRight, TooltipDirection.BottomRight -> if (relative) right - width else center + tipOffsetCorrector - width
            TooltipDirection.LeftTop, TooltipDirection.Left, TooltipDirection.LeftBottom -> left - width
            TooltipDirection.RightTop, TooltipDirection.Right, TooltipDirection.RightBottom -> right
        }
        // Some branches yield a Float, and toInt truncates toward zero.
        return x.toInt()
    }

    /**
     * The vertical counterpart of calculateX, shifting by boxBounds.top. Here the top and bottom
     * groups stack the bubble against the anchor, and the side groups choose between the edge and
     * the centre.
     */
    fun calculateY(
        direction: TooltipDirection,
        anchorType: TooltipState.TooltipAnchorType,
        anchorBounds: Rect,
        boxBounds: Rect,
        contentSize: IntSize,
        tipOffsetCorrector: Int,
    ): Int {
        val top = anchorBounds.top - boxBounds.top
        val bottom = anchorBounds.bottom - boxBounds.top
        val center = (top + bottom) / 2
        val height = contentSize.height
        val relative = anchorType == TooltipState.TooltipAnchorType.Relative
        val y = when (direction) {
            // Top directions put the bubble's bottom on the anchor's top, and Bottom directions
            // put its top on the anchor's bottom; no gap is added here.
            TooltipDirection.TopLeft, TooltipDirection.Top, TooltipDirection.TopRight -> top - height
            TooltipDirection.BottomLeft, TooltipDirection.Bottom, TooltipDirection.BottomRight -> bottom
            TooltipDirection.LeftTop, TooltipDirection.RightTop -> if (relative) top else center - tipOffsetCorrector
            TooltipDirection.Left, TooltipDirection.Right -> center - height / 2f
            // For an anchor at 100..140, a bubble 60 high and a corrector of 17, Center with
            // LeftBottom gives y = 120 + 17 - 60 = 77.
            TooltipDirection.LeftBottom, TooltipDirection.RightBottom -> if (relative) bottom - height else center + tipOffsetCorrector - height
        }
        return y.toInt()
    }
}
