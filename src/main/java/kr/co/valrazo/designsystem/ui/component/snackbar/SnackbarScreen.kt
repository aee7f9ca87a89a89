/*
 * Shows the design-system snackbar over a simulator page, with switches for an icon and an action
 * button and a counter of action clicks. The Show button and HDSSnackBar share one remembered
 * snackbar state. The snackbar is laid out after the page in the same Box, so it is drawn on top
 * of it.
 */
package kr.co.valrazo.designsystem.ui.component.snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import kr.co.valrazo.designsystem.component.snackbar.rememberNewPermissionSnackBarState
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** Snackbar: "Show" brings it up for three seconds; switches add the icon and the action button. */
@Composable
fun SnackbarScreen(modifier: Modifier = Modifier) {
    val state = rememberNewPermissionSnackBarState()
    var withIcon by remember { mutableStateOf(false) }
    var withAction by remember { mutableStateOf(false) }
    var actions by remember { mutableIntStateOf(0) }
    // The caller's modifier goes to the Box, and the page inside gets its default modifier.
    Box(modifier.fillMaxSize()) {
        SimulatorPage {
            SimulatorSwitch("Icon", withIcon) { withIcon = it }
            SimulatorSwitch("Action button", withAction) { withAction = it }
            Button(onClick = { state.show() }) { Text("Show") }
            Text("Action clicks: $actions")
        }
        // When a switch is off, the action text or the icon is passed as null; SUCCESS is the only
        // icon style used here.
        HDSSnackBar(
            text = "스낵바 메시지",
            actionButtonText = if (withAction) "확인" else null,
            icon = if (withIcon) SnackbarStyle.SUCCESS else null,
            state = state,
            actionButtonClick = { actions++ },
        )
    }
}
