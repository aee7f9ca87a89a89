/*
 * Previews one design-system chip whose state is derived from two booleans, with the resulting
 * state printed under it.
 */
package kr.co.valrazo.designsystem.ui.component.chip

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChip
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** One chip: a tap selects or unselects it; a switch disables it. */
object ChipSamplePreview {
    @Composable
    fun Preview(modifier: Modifier = Modifier) {
        var selected by remember { mutableStateOf(false) }
        var disabled by remember { mutableStateOf(false) }
        // Recomputed on every recomposition. disabled outranks selected, so a selected chip shows
        // DISABLED while the switch is on and SELECTED again once it is off.
        val state = when {
            disabled -> ChipState.DISABLED
            selected -> ChipState.SELECTED
            else -> ChipState.ENABLED
        }
        SimulatorPage(modifier) {
            SimulatorSwitch("Disabled", disabled) { disabled = it }
            // Taps made while disabled leave selected untouched, so the selection survives
            // disabling.
            HDSChip(chipText = "Chip", chipState = state, chipClick = { if (!disabled) selected = !selected })
            Text("State: $state")
        }
    }
}
