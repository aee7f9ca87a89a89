/*
 * Five button demos, each keeping its switches in remembered state and rebuilding its buttons on
 * every change. Switch flags map to enum arguments. For the button group these are orientation and
 * group size. For the single buttons they are priority and enabled state, with loading as a third
 * state for line and solid buttons. The text, line and container screens loop over every entry of
 * their size enum, so adding a size adds a row. Only the group and text-button screens wire clicks
 * to visible counters.
 */
package kr.co.valrazo.designsystem.simulator.component.button

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import buttonmodel.ButtonSize
import buttonmodel.TextButtonSize
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import kr.co.valrazo.designsystem.component.button.HDSContainerTextButton
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.button.HDSSolidButton
import kr.co.valrazo.designsystem.component.button.HDSTextButton
import kr.co.valrazo.designsystem.component.buttons.ButtonGroup
import kr.co.valrazo.designsystem.component.buttons.ButtonOrientation
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch
import kr.co.valrazo.designsystem.component.buttons.ButtonSize as GroupSize

/** Button group: orientation and size switches; the taps are counted. */
@Composable
fun ButtonScreen(modifier: Modifier = Modifier) {
    var vertical by remember { mutableStateOf(false) }
    var large by remember { mutableStateOf(false) }
    // Taps are logged as a growing string with one letter per tap, P for primary and S for
    // secondary. Primary, Secondary, Primary shows "PSP".
    var clicks by remember { mutableStateOf("") }
    SimulatorPage(modifier) {
        SimulatorSwitch("Vertical", vertical) { vertical = it }
        SimulatorSwitch("Size XL", large) { large = it }
        // Off maps to GroupSize.L and on maps to XL. GroupSize is the alias for the buttons
        // package's ButtonSize, which is a different type from the buttonmodel ButtonSize used
        // further down.
        ButtonGroup(
            primaryButton = "Primary",
            secondaryButton = "Secondary",
            buttonGroupType = if (vertical) ButtonOrientation.VERTICAL else ButtonOrientation.HORIZONTAL,
            buttonGroupSize = if (large) GroupSize.XL else GroupSize.L,
            onClickPrimaryButton = { clicks += "P" },
            onClickSecondaryButton = { clicks += "S" },
        )
        Text("Clicked: $clicks")
    }
}

/** Text button: priority and enablement switches. */
@Composable
fun ButtonStateScreen(modifier: Modifier = Modifier) {
    var secondary by remember { mutableStateOf(false) }
    var disabled by remember { mutableStateOf(false) }
    var clicks by remember { mutableIntStateOf(0) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Secondary", secondary) { secondary = it }
        SimulatorSwitch("Disabled", disabled) { disabled = it }
        // Makes one button per TextButtonSize entry, with the entry's string form in the label.
        // All of them increment the single shared clicks counter.
        for (size in TextButtonSize.entries) {
            HDSTextButton(
                text = "Text Button $size",
                priority = if (secondary) ButtonVariant.Secondary else ButtonVariant.Primary,
                size = size,
                state = if (disabled) ActionButtonState.Disabled else ActionButtonState.Enabled,
                onClick = { clicks++ },
            )
        }
        Text("Clicks: $clicks")
    }
}

/** Line button: priority, enablement and loading switches, all sizes. */
@Composable
fun ButtonVariantScreen(modifier: Modifier = Modifier) {
    var secondary by remember { mutableStateOf(false) }
    var disabled by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Secondary", secondary) { secondary = it }
        SimulatorSwitch("Disabled", disabled) { disabled = it }
        SimulatorSwitch("Loading", loading) { loading = it }
        // Disabled wins over loading: with both switches on the state is Disabled, and Loading
        // appears only when disabled is off.
        val state = when {
            disabled -> ActionButtonState.Disabled
            loading -> ActionButtonState.Loading
            else -> ActionButtonState.Enabled
        }
        // No click handler is passed here, so these buttons only display the chosen priority, size
        // and state.
        for (size in ButtonSize.entries) {
            HDSLineButton(
                priority = if (secondary) ButtonVariant.Secondary else ButtonVariant.Primary,
                size = size,
                state = state,
                text = "Line Button $size",
            )
        }
    }
}

/** Container text button: priority and enablement switches, all sizes. */
object ButtonSamplePreview {
    /**
     * Uses the same priority and disabled mapping as the text-button screen, but loops over the
     * buttonmodel ButtonSize entries and passes no click handler.
     */
    @Composable
    fun Preview(modifier: Modifier = Modifier) {
        var secondary by remember { mutableStateOf(false) }
        var disabled by remember { mutableStateOf(false) }
        SimulatorPage(modifier) {
            SimulatorSwitch("Secondary", secondary) { secondary = it }
            SimulatorSwitch("Disabled", disabled) { disabled = it }
            for (size in ButtonSize.entries) {
                HDSContainerTextButton(
                    priority = if (secondary) ButtonVariant.Secondary else ButtonVariant.Primary,
                    size = size,
                    state = if (disabled) ActionButtonState.Disabled else ActionButtonState.Enabled,
                    text = "Container $size",
                )
            }
        }
    }
}

/** Solid buttons of both priorities side by side; a switch puts them in the loading state. */
object ButtonVariantSamplePreview {
    @Composable
    fun Preview(modifier: Modifier = Modifier) {
        var loading by remember { mutableStateOf(false) }
        SimulatorPage(modifier) {
            SimulatorSwitch("Loading", loading) { loading = it }
            // Priority drives both the style and the label, since the text is the variant's string
            // form.
            for (priority in listOf(ButtonVariant.Primary, ButtonVariant.Secondary)) {
                // Size is fixed at M, and the loading switch moves both buttons into Loading
                // together.
                HDSSolidButton(
                    priority = priority,
                    size = ButtonSize.M,
                    state = if (loading) ActionButtonState.Loading else ActionButtonState.Enabled,
                    text = priority.toString(),
                )
            }
        }
    }
}
