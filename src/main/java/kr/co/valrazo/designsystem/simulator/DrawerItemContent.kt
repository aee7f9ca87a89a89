/*
 * Draws one clickable drawer row for a non-header ComponentType, showing its label in the given
 * text style and passing taps to the supplied callback. LazyColumnItemsBuilder creates one per
 * item and calls drawDrawerItem inside that item's LazyItemScope.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

class DrawerItemContent(
    private val onItemClick: (ComponentType) -> Unit,
    private val item: ComponentType,
    private val itemTextStyle: TextStyle,
) {
    @Composable
    fun LazyItemScope.drawDrawerItem() {
        // The row fills the full width, and clickable comes before padding, so the 16 dp padding
        // is inside the tappable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    // Click handler is kept across recompositions until the callback or item changes
                    onClick = remember(onItemClick, item) {
                        { onItemClick(item) }
                    },
                )
                .padding(16.dp),
        ) {
            Text(
                text = item.label,
                modifier = Modifier
                    .weight(1f),
                style = itemTextStyle,
            )
        }
    }
}
