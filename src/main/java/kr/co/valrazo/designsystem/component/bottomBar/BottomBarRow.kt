/*
 * Draws a full-width tab bar under caller content and tracks the highlighted tab in local Compose
 * state. The caller's selectedIndex seeds that state, and each tap updates it before notifying the
 * caller. Each cell derives its icon, tint and accessibility state from whether its index equals
 * that state. The row's 56.dp height equals BottomBarHeight.
 */
package kr.co.valrazo.designsystem.component.bottomBar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorPalette
import app.color.ColorRoles

/**
 * The bottom tab bar: one cell an item (icon, title, "new" dot). It starts on [selectedIndex]; a tap
 * selects the tapped item and reports its index. [content] is drawn above the bar.
 */
@Composable
fun BottomBarRow(
    items: List<BottomBar>,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    onItemClick: (Int) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Keying remember on selectedIndex resets the highlight only when the caller passes a new
    // value. Example: the caller passes 0 and the user taps 2, so the highlight is 2. If the
    // caller recomposes still passing 0, the highlight stays on 2; if it passes 1, the highlight
    // moves to 1.
    var selected by remember(selectedIndex) { mutableIntStateOf(selectedIndex) }
    Column(modifier = modifier.fillMaxWidth()) {
        // Being first in the Column, content lays out above the bar at full width.
        content()
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).background(ColorPalette.background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cells are matched by position, so a selected value outside 0 until items.size
            // highlights no cell.
            items.forEachIndexed { index, item ->
                val isSelected = index == selected
                // Both the icon tint and the title use this one colour.
                val color = if (isSelected) BottomBarColor.Selected.color else BottomBarColor.Unselected.color
                // Every cell has weight 1, so n items split the bar's width into n equal parts.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .semantics {
                            // Screen readers get item.tag rather than the title here. The icon
                            // adds no description of its own.
                            contentDescription = item.tag
                            this.selected = isSelected
                        }
                        .clickable {
                            // The local highlight moves before the callback runs, so it changes
                            // even when the caller ignores the click.
                            selected = index
                            onItemClick(index)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box {
                        Image(
                            painter = painterResource(if (isSelected) item.selectedSmallIcon else item.unselectedSmallIcon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(color),
                        )
                        if (item.isNew) {
                            // The 4dp dot is drawn after the icon, so it sits over the icon's
                            // top-end corner.
                            Box(Modifier.align(Alignment.TopEnd).size(4.dp).background(ColorRoles.active, CircleShape))
                        }
                    }
                    Text(item.title, color = color, fontSize = 10.sp)
                }
            }
        }
    }
}
