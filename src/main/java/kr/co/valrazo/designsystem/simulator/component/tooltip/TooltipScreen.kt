/*
 * Shows the design-system tooltip attached to a text anchor, with switches for visibility, side,
 * priority and size. Visibility lives in one remembered TooltipState, and the Show switch, the
 * anchor's tooltipModifier and HDSTooltip all take that one instance. The switch and the Visible
 * label both read state.isVisible, while the three style booleans are plain remembered state
 * mapped to enum values when HDSTooltip is composed.
 */
package kr.co.valrazo.designsystem.simulator.component.tooltip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltip
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipBoxProvider
import kr.co.valrazo.designsystem.component.tooltip.TooltipState
import kr.co.valrazo.designsystem.component.tooltip.tooltipModifier
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch
import tooltipspec.TooltipDirection
import tooltipspec.TooltipPriority
import tooltipspec.TooltipSize

/** Tooltip: a switch (or a tap on the anchor) shows it; switches pick the side, priority and size. */
@Composable
fun TooltipScreen(modifier: Modifier = Modifier) {
    // Remembered so the same instance outlives recomposition; the switch, the anchor modifier and
    // the tooltip all take this object.
    val state = remember { TooltipState() }
    var below by remember { mutableStateOf(true) }
    var secondary by remember { mutableStateOf(false) }
    var small by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        // Turning the switch on calls show() and turning it off calls dismiss(); its checked value
        // comes from the state, not from a separate flag.
        SimulatorSwitch("Show", state.isVisible) { if (it) state.show() else state.dismiss() }
        SimulatorSwitch("Below the anchor", below) { below = it }
        SimulatorSwitch("Secondary", secondary) { secondary = it }
        SimulatorSwitch("Size S", small) { small = it }
        Text("Visible: ${state.isVisible}")
        HDSTooltipBoxProvider {
            // The 200dp-high box centres the anchor and leaves room above and below it for either
            // direction.
            Box(Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
                Text("anchor", modifier = Modifier.tooltipModifier(state).padding(8.dp))
                // Each switch maps to one enum: below picks Bottom or Top, secondary picks
                // Secondary or Primary, and small picks S or M.
                HDSTooltip(
                    text = "툴팁 내용이 여기에 나와요",
                    state = state,
                    direction = if (below) TooltipDirection.Bottom else TooltipDirection.Top,
                    priority = if (secondary) TooltipPriority.Secondary else TooltipPriority.Primary,
                    size = if (small) TooltipSize.S else TooltipSize.M,
                )
            }
        }
    }
}
