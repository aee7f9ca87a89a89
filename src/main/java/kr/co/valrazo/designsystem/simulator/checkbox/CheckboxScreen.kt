/*
 * Demonstrates the design-system check box with two remembered flags. One flag records whether the
 * box is checked. The other comes from a switch and is mapped to the box's DISABLED or ENABLED
 * state. Tapping the box sends the new value back through onCheckedChange, and the text beside it
 * mirrors the checked flag.
 */
package kr.co.valrazo.designsystem.simulator.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import checkboxstyle.CheckBoxState
import kr.co.valrazo.designsystem.component.checkbox.CheckBox
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** Check box: tap it to toggle; a switch disables it. */
@Composable
fun CheckboxScreen(modifier: Modifier = Modifier) {
    var checked by remember { mutableStateOf(false) }
    var disabled by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Disabled", disabled) { disabled = it }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The checked flag is kept while the switch disables the box, so re-enabling it shows
            // the earlier value.
            CheckBox(
                state = if (disabled) CheckBoxState.DISABLED else CheckBoxState.ENABLED,
                checked = checked,
                onCheckedChange = { checked = it },
            )
            // Reads the same state the box writes, so the label changes on the same recomposition
            // as the box.
            Text(if (checked) "Checked" else "Unchecked")
        }
    }
}
