/*
 * Lays out a horizontally scrolling tab row in one SubcomposeLayout pass. Tabs are measured at
 * their natural width and each tab's left edge is computed; the highlight boxes, divider and
 * indicator are then measured against those results. During measurement, the selected tab's left
 * edge minus the edge padding is written into state, and an effect keyed on it animates the scroll
 * there.
 */
package kr.co.valrazo.designsystem.component.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * A scrolling tab row whose tabs keep their own width, [tabSpacing] apart, with [edgePadding] at
 * both ends. [highlightTabs] emits one box a tab, drawn over the tab of the same index (same left
 * and width); the indicator gets every tab's position. The row scrolls to bring the selected tab in.
 */
@Composable
fun HDSScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    edgePadding: Dp,
    tabSpacing: Dp,
    indicator: @Composable (List<TabPosition>) -> Unit,
    divider: @Composable () -> Unit = {},
    highlightTabs: @Composable () -> Unit = {},
    tabs: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Written from inside the measure block below; a change relaunches the scroll effect.
    var selectedLeft by remember { mutableStateOf(0) }
    // Keyed on both values, so the scroll runs again when the selection changes or when the same
    // tab's measured position moves.
    LaunchedEffect(selectedTabIndex, selectedLeft) {
        scrollState.animateScrollTo(selectedLeft)
    }
    Box(modifier = modifier.background(backgroundColor).horizontalScroll(scrollState)) {
        SubcomposeLayout { constraints ->
            val padding = edgePadding.roundToPx()
            val spacing = tabSpacing.roundToPx()
            // An unbounded max width lets each tab keep its own width inside the scroller, and a
            // zero min height stops tabs being stretched.
            val loose = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity, minHeight = 0)
            val tabPlaceables = subcompose(TabComponent.Tabs, tabs).map { it.measure(loose) }
            // The row height is the tallest tab but never below the incoming minimum; with no tabs
            // it falls back to minHeight.
            val height = maxOf(constraints.minHeight, tabPlaceables.maxOfOrNull { it.height } ?: 0)
            val lefts = ArrayList<Int>()
            var x = padding
            tabPlaceables.forEachIndexed { index, placeable ->
                if (index > 0) x += spacing
                lefts += x
                x += placeable.width
            }
            // Adds the trailing padding (164 + 16 = 180 in the example) and widens to a bounded
            // incoming minimum, so a short row still fills its space.
            val width = maxOf(x + padding, if (constraints.hasBoundedWidth) constraints.minWidth else 0)
            val positions = tabPlaceables.mapIndexed { index, placeable ->
                TabPosition(lefts[index].toDp(), placeable.width.toDp())
            }
            // Subtracting the padding keeps the edge padding in view before the selected tab; an
            // index with no tab leaves the previous value.
            lefts.getOrNull(selectedTabIndex)?.let { selectedLeft = (it - padding).coerceAtLeast(0) }
            val highlightPlaceables = subcompose(TabComponent.HighlightTabs, highlightTabs).mapIndexed { index, measurable ->
                val tabWidth = tabPlaceables.getOrNull(index)?.width ?: 0
                // Each highlight box is forced to its tab's width; a highlight with no matching
                // tab gets width 0.
                measurable.measure(Constraints(minWidth = tabWidth, maxWidth = tabWidth, maxHeight = height))
            }
            val dividerPlaceables = subcompose(TabComponent.Divider, divider).map {
                it.measure(Constraints(minWidth = width, maxWidth = width, maxHeight = height))
            }
            val indicatorPlaceables = subcompose(TabComponent.Indicator) { indicator(positions) }.map {
                it.measure(Constraints.fixed(width, height))
            }
            layout(width, height) {
                tabPlaceables.forEachIndexed { index, placeable -> placeable.placeRelative(lefts[index], 0) }
                highlightPlaceables.forEachIndexed { index, placeable ->
                    lefts.getOrNull(index)?.let { placeable.placeRelative(it, 0) }
                }
                // Dividers are pinned to the bottom edge of the row.
                dividerPlaceables.forEach { it.placeRelative(0, height - it.height) }
                // The indicator covers the whole row from the origin, so it must draw at the given
                // positions itself.
                indicatorPlaceables.forEach { it.placeRelative(0, 0) }
            }
        }
    }
}
