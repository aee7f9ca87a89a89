/*
 * Two radio-button demos, each holding a remembered selected index from 0 to 2 that starts at 0.
 * The first maps that index plus a disabled switch to one of four states for each round radio
 * button. The second maps it plus priority and size switches to rectangle radio buttons. A click
 * writes the tapped index back into state, which recomposes every button and the summary line.
 */
package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.variant.ButtonVariant
import app.variant.ComponentSize
import app.variant.SelectionState
import kr.co.valrazo.designsystem.component.radio_button.HDSRadioButton
import kr.co.valrazo.designsystem.component.radio_button.HDSRectangleRadioButton
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch
import variant.RadioButtonState

/** Radio buttons: one of three is selected; a switch disables the group. */
@Composable
fun ComponentScreen(modifier: Modifier = Modifier) {
    var selected by remember { mutableIntStateOf(0) }
    var disabled by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Disabled", disabled) { disabled = it }
        for (index in 0 until 3) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                val isSelected = index == selected
                // Only a true change selects an option, and a false report leaves the selection
                // alone. The selected index therefore always names exactly one option.
                HDSRadioButton(
                    state = when {
                        // Disabled is tested first so a disabled group still shows its selection.
                        // With selected = 1 and disabled on, index 1 gets DISABLED_SELECTED, and
                        // indices 0 and 2 get DISABLED_UNSELECTED.
                        disabled && isSelected -> RadioButtonState.DISABLED_SELECTED
                        disabled -> RadioButtonState.DISABLED_UNSELECTED
                        isSelected -> RadioButtonState.SELECTED
                        else -> RadioButtonState.UNSELECTED
                    },
                    onSelectedChange = { if (it) selected = index },
                )
                Text("Option ${index + 1}")
            }
        }
        // The index is zero-based and adding 1 gives the label, so index 0 shows Option 1.
        Text("Selected: Option ${selected + 1}")
    }
}

/** Rectangle radio buttons: one of three is selected; switches pick the priority and size. */
@Composable
fun ComponentShowcaseScreen(modifier: Modifier = Modifier) {
    var selected by remember { mutableIntStateOf(0) }
    var secondary by remember { mutableStateOf(false) }
    var size by remember { mutableStateOf(ComponentSize.M) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Secondary", secondary) { secondary = it }
        // Size is a ComponentSize but is exposed as one switch: on means L and off means M, so no
        // other size is chosen here.
        SimulatorSwitch("Size L", size == ComponentSize.L) { size = if (it) ComponentSize.L else ComponentSize.M }
        for (index in 0 until 3) {
            // Each button writes its own index on click. The buttons are recomposed from that one
            // index, so exactly one shows SELECTED.
            HDSRectangleRadioButton(
                text = "Option ${index + 1}",
                priority = if (secondary) ButtonVariant.SECONDARY else ButtonVariant.PRIMARY,
                size = size,
                state = if (index == selected) SelectionState.SELECTED else SelectionState.UNSELECTED,
                onClick = { selected = index },
            )
        }
        Text("Selected: Option ${selected + 1}")
    }
}
