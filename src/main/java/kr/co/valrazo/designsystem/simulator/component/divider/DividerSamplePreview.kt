/*
 * Two remembered switch flags pick a divider's thickness and orientation. The preview prints the
 * choice, then places the divider between two texts. For vertical the texts sit side by side in a
 * row, and for horizontal they are stacked in the page column.
 */
package kr.co.valrazo.designsystem.simulator.component.divider

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.valrazo.designsystem.component.divider.HDSDivider
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** Divider: switches pick the thickness and the orientation. */
object DividerSamplePreview {
    @Composable
    fun Preview(modifier: Modifier = Modifier) {
        var thick by remember { mutableStateOf(false) }
        var vertical by remember { mutableStateOf(false) }
        // Derived from the flag on every recomposition, so it always matches the switch.
        val thickness = if (thick) DividerThickness.THICK else DividerThickness.THIN
        SimulatorPage(modifier) {
            SimulatorSwitch("Thick", thick) { thick = it }
            SimulatorSwitch("Vertical", vertical) { vertical = it }
            Text("$thickness ${if (vertical) "VERTICAL" else "HORIZONTAL"}")
            if (vertical) {
                // A vertical divider is placed in a Row so it separates the texts horizontally.
                // The row's height is fixed at 80dp.
                Row(Modifier.height(80.dp)) {
                    Text("Left")
                    HDSDivider(thickness, DividerOrientation.VERTICAL)
                    Text("Right")
                }
            } else {
                Text("Above")
                HDSDivider(thickness, DividerOrientation.HORIZONTAL)
                Text("Below")
            }
        }
    }
}
