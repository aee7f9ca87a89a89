package kr.co.valrazo.designsystem.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The design system's dialog shown from a composition: [dialog]'s title, content and buttons (the same
 * body DialogManager shows). Back and outside taps close it only when the type is cancelable.
 */
@Composable
fun DesignSystemDialog(dialog: DialogType) {
    Dialog(
        onDismissRequest = dialog.onDismiss,
        properties = DialogProperties(dismissOnBackPress = dialog.cancelable, dismissOnClickOutside = dialog.cancelable),
    ) {
        AndroidView(factory = { context ->
            DialogContentView(
                context, dialog.title, dialog.content, dialog.confirmText, dialog.onConfirmClick,
                dialog.cancelText, dialog.onCancelClick, dialog.onDismiss,
            )
        })
    }
}
