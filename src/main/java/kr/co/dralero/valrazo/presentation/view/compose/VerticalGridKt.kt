/*
 * Lays out composable children in a fixed number of equal-width columns, filling rows in order,
 * with optional divider lines between cells. Content is subcomposed twice. The first pass measures
 * each child at column width to find every row's tallest height. The second pass measures children
 * at exactly that row height, so the cells in a row match. Dividers are subcomposed into a Canvas
 * during placement and drawn across the whole grid.
 */
package kr.co.dralero.valrazo.presentation.view.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.color.BorderColors

import kotlin.math.roundToInt

@Composable
fun VerticalGrid(
    columns: Int,
    modifier: Modifier = Modifier,
    dividerWidth: Dp = 0.dp,
    dividerColor: Color = BorderColors.container,
    content: @Composable () -> Unit,
) {
    // Throws IllegalArgumentException for zero or negative columns; columns is later used as a
    // divisor.
    require(columns > 0) { "Columns should be greater than 0" }

    SubcomposeLayout(modifier = modifier.fillMaxWidth().wrapContentHeight()) { constraints ->
        // The items are composed once first only to find the height of each row.
        val preItems = subcompose(ListRowType.PreItem, content)
        val itemCount = preItems.size

        val dividerWidthPx = dividerWidth.toPx().roundToInt()

        // The width left after the gaps is split evenly, and integer division drops any remainder;
        // for example, maxWidth 1000, 3 columns and 2 px dividers give 4 px of gaps and
        // columnWidth 332.
        val columnSpace = (columns - 1) * dividerWidthPx
        val columnWidth = (constraints.maxWidth - columnSpace) / columns

        val columnConstraints = constraints.copy(
            minWidth = columnWidth,
            maxWidth = columnWidth,
        )

        val preItemPlaceables = preItems
            .map { measurable ->
                measurable.measure(columnConstraints)
            }

        // Ceiling division; for example, 7 items in 3 columns give 3 rows, and the last row holds
        // one item.
        val rows = (itemCount + columns - 1) / columns
        val rowHeights = Array(rows) { rowIndex ->
            val rowItemHeights = 0.until(columns).mapNotNull { columnIndex ->
                val index = rowIndex * columns + columnIndex
                preItemPlaceables.getOrNull(index)?.height
            }
            rowItemHeights.maxOrNull() ?: 0
        }

        val itemPlaceables = subcompose(ListRowType.Item, content).let { placeables ->
            val itemPlaceables = mutableListOf<Placeable>()
            // Cells are measured in row-major order, so an index in itemPlaceables equals rowIndex
            // * columns + columnIndex, as the placement loop expects.
            0.until(rows).forEach { rowIndex ->
                columnConstraints.copy(
                    minHeight = rowHeights[rowIndex],
                    maxHeight = rowHeights[rowIndex],
                ).let { rowConstraints ->
                    0.until(columns).forEach { columnIndex ->
                        placeables.getOrNull(rowIndex * columns + columnIndex)
                            ?.measure(rowConstraints)
                            ?.let { itemPlaceables.add(it) }
                    }
                }
            }
            itemPlaceables.toList()
        }

        // With no items, rows is 0 and the sum comes out negative, so coerceAtLeast lifts it to
        // the minimum height.
        val rowSpace = (rows - 1) * dividerWidthPx
        val totalHeight = (rowSpace + rowHeights.sum())
            .coerceAtLeast(constraints.minHeight)
            .coerceAtMost(constraints.maxHeight)

        layout(constraints.maxWidth, totalHeight) {
            0.until(rows).forEach { rowIndex ->
                val rowHeightOffset = 0.until(rowIndex).sumOf { rowHeights[it] }
                val rowDividerOffset = rowIndex * dividerWidthPx
                val rowYOffset = (rowHeightOffset + rowDividerOffset)
                0.until(columns).forEach { columnIndex ->
                    val columnXOffset =
                        columnIndex * columnWidth + columnIndex * dividerWidthPx

                    itemPlaceables.getOrNull(rowIndex * columns + columnIndex)?.let { placeable ->
                        placeable.place(
                            x = columnXOffset,
                            y = rowYOffset,
                        )
                    }
                }
            }

            // Dividers are composed only when the width rounds to at least 1 px.
            if (dividerWidthPx > 0) {
                // The divider Canvas is placed at the origin after the cells, so it draws on top
                // of them.
                subcompose(ListRowType.Divider) {
                    Canvas(modifier) {
                        for (columnIndex in 1 until columns) {
                            // A vertical divider sits right after columnIndex columns and the
                            // dividers before it; with width 332 and 2 px dividers, the lines
                            // start at 332 and 666, just before the cells at 334 and 668.
                            val xOffset =
                                columnIndex * columnWidth + (columnIndex - 1) * dividerWidthPx
                            drawRect(
                                color = dividerColor,
                                topLeft = Offset(xOffset.toFloat(), 0f),
                                size = Size(dividerWidthPx.toFloat(), totalHeight.toFloat()),
                            )
                        }

                        for (rowIndex in 1 until rows) {
                            val rowHeightOffset = 0.until(rowIndex).sumOf { rowHeights[it] }
                            // A horizontal divider starts after the earlier rows and the dividers
                            // above it, which is one row's divider short of that row's cell
                            // offset.
                            val rowDividerOffset = (rowIndex - 1) * dividerWidthPx
                            val yOffset = (rowHeightOffset + rowDividerOffset)
                            drawRect(
                                color = dividerColor,
                                topLeft = Offset(0f, yOffset.toFloat()),
                                size = Size(constraints.maxWidth.toFloat(), dividerWidthPx.toFloat()),
                            )
                        }
                    }
                }.let { placeables ->
                    placeables.map { it.measure(constraints) }.forEach { placeable ->
                        placeable.place(x = 0, y = 0)
                    }
                }
            }
        }
    }
}
