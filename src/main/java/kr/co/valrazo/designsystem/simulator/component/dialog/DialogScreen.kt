/*
 * Builds a dialog description from two switches and hands it to a DialogManager, which shows it
 * over the current activity. The four DialogType variants cover each combination of title and
 * button count. Their confirm and cancel callbacks write the tapped result into remembered state,
 * which the line at the bottom displays.
 */
package kr.co.valrazo.designsystem.simulator.component.dialog

import android.app.Activity
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kr.co.valrazo.designsystem.component.dialog.DialogManager
import kr.co.valrazo.designsystem.component.dialog.DialogType
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** Dialog: switches pick the title and the second button; "Show dialog" opens it; the result shows below. */
@Composable
fun DialogScreen(modifier: Modifier = Modifier) {
    // The manager's show call takes an Activity, which is taken here from the composition's
    // context.
    val activity = LocalContext.current as Activity
    // Remembered so the same manager, built with cancelable = true, survives recomposition.
    val manager = remember { DialogManager(cancelable = true) }
    var withTitle by remember { mutableStateOf(true) }
    var twoButtons by remember { mutableStateOf(true) }
    var result by remember { mutableStateOf("-") }
    SimulatorPage(modifier) {
        SimulatorSwitch("Title", withTitle) { withTitle = it }
        SimulatorSwitch("Two buttons", twoButtons) { twoButtons = it }
        // The type is built fresh on each tap, so switch changes apply to the next dialog. Its
        // fields are then unpacked into show.
        Button(onClick = {
            val type: DialogType = when {
                // The when picks the first matching case: title with two buttons, then title only,
                // then two buttons only, else neither. For example, title off and two buttons on
                // gives TypeContentTwoButton.
                withTitle && twoButtons -> DialogType.TypeTitleContentTwoButton(
                    "타이틀", "다이얼로그 내용", "확인", { result = "confirm" }, "취소", { result = "cancel" }, {},
                )
                withTitle -> DialogType.TypeTitleContentOneButton("타이틀", "다이얼로그 내용", "확인", { result = "confirm" }, onDismiss = {})
                twoButtons -> DialogType.TypeContentTwoButton(
                    "다이얼로그 내용", "확인", { result = "confirm" }, "취소", { result = "cancel" }, {},
                )
                else -> DialogType.TypeContentOneButton("다이얼로그 내용", "확인", { result = "confirm" }, onDismiss = {})
            }
            manager.show(
                activity = activity,
                title = type.title,
                content = type.content,
                confirmText = type.confirmText,
                onConfirmClick = type.onConfirmClick,
                cancelText = type.cancelText,
                onCancelClick = type.onCancelClick,
                onDismiss = type.onDismiss,
            )
        }) { Text("Show dialog") }
        // Starts as "-" and changes only when a confirm or cancel callback runs. The dismiss
        // callbacks are empty and leave it unchanged.
        Text("Result: $result")
    }
}
