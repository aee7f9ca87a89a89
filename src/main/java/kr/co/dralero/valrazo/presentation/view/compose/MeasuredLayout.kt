/*
 * Sizes content from a composition that is measured but never placed. The measureContent children
 * are measured with loose limits and their sizes are combined along the orientation. The result is
 * passed to content in dp, and content is then composed, measured and laid out.
 */
package kr.co.dralero.valrazo.presentation.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measures [measureContent] first (its items laid end to end along [orientation], never drawn), then
 * shows [content] given the measured width and height.
 */
@Composable
fun MeasuredLayout(
    modifier: Modifier = Modifier,
    orientation: Orientation,
    measureContent: @Composable () -> Unit,
    content: @Composable (width: Dp, height: Dp) -> Unit
) {
    SubcomposeLayout(modifier = modifier) { constraints ->
        val measureConstraints = if (orientation == Orientation.Vertical) {
            // Vertical keeps the width limit and leaves height unbounded, so each item's natural
            // height counts. Horizontal does the reverse.
            Constraints(maxWidth = constraints.maxWidth)
        } else {
            Constraints(maxHeight = constraints.maxHeight)
        }
        val measured = subcompose(LayoutPass.Measure, measureContent).map { it.measure(measureConstraints) }
        // Vertical takes the widest item and the summed heights: items 100x40 and 80x60 give 100
        // by 100. Horizontal swaps the roles, and no items give 0.
        val width = if (orientation == Orientation.Vertical) measured.maxOfOrNull { it.width } ?: 0 else measured.sumOf { it.width }
        val height = if (orientation == Orientation.Vertical) measured.sumOf { it.height } else measured.maxOfOrNull { it.height } ?: 0
        val placeables = subcompose(LayoutPass.Content) { content(width.toDp(), height.toDp()) }.map { it.measure(constraints) }
        // All placeables stack at the top-left corner. With no content the layout takes the
        // minimum constraints.
        val layoutWidth = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val layoutHeight = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        layout(layoutWidth, layoutHeight) {
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}
