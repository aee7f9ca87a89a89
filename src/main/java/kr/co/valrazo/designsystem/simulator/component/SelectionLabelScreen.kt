/*
 * Shows fourteen text labels in a five-column lazy grid on the palette background, with some
 * labels spanning several columns. The screen keeps no state, and every cell is drawn by the
 * shared private DescriptionText helper.
 */
package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import typography.AppTypography
import typography.colored

@Composable
fun SelectionLabelScreen(
    modifier: Modifier = Modifier,
) {
    // Cells split the width into five equal columns, and rows are 12dp apart. No horizontal
    // arrangement is set, so cells in a row sit with no gap.
    LazyVerticalGrid(
        modifier = modifier
            .background(ColorPalette.background),
        columns = GridCells.Fixed(5),
        contentPadding = PaddingValues(
            horizontal = 8.dp,
            vertical = 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            DescriptionText(text = "Label 1")
        }
        // Label 1 takes one column and Labels 2 and 3 take two each, so 1 + 2 + 2 = 5 fills the
        // first row exactly.
        item(
            span = { GridItemSpan(2) },
        ) {
            DescriptionText(text = "Label 2")
        }
        item(
            span = { GridItemSpan(2) },
        ) {
            DescriptionText(text = "Label 3")
        }
        // Spanning all five columns puts Label 4 alone on the second row.
        item(
            span = { GridItemSpan(5) },
        ) {
            DescriptionText(text = "Label 4")
        }
        // The remaining ten single-span labels fill two full rows: Labels 5–9, then 10–14.
        item {
            DescriptionText(text = "Label 5")
        }
        item {
            DescriptionText(text = "Label 6")
        }
        item {
            DescriptionText(text = "Label 7")
        }
        item {
            DescriptionText(text = "Label 8")
        }
        item {
            DescriptionText(text = "Label 9")
        }
        item {
            DescriptionText(text = "Label 10")
        }
        item {
            DescriptionText(text = "Label 11")
        }
        item {
            DescriptionText(text = "Label 12")
        }
        item {
            DescriptionText(text = "Label 13")
        }
        item {
            DescriptionText(text = "Label 14")
        }
    }
}

/**
 * Every grid cell uses this helper, so its style applies to all fourteen labels.
 */
@Composable
private fun DescriptionText(text: String) {
    Text(
        text = text,
        style = AppTypography.descriptionStyle.colored(),
    )
}
