/*
 * Keeps at most one tracked dialog per manager, building it from plain strings and lambdas through
 * CustomDialogBuilder. The same cancelable flag applies to every dialog this manager shows.
 */
package kr.co.valrazo.designsystem.component.dialog

import android.app.Activity
import android.app.AlertDialog

class DialogManager(
    private val cancelable: Boolean,
) {
    private var dialog: AlertDialog? = null

    fun show(
        activity: Activity,
        title: String? = null,
        content: String,
        confirmText: String,
        onConfirmClick: () -> Unit = {},
        cancelText: String? = null,
        onCancelClick: () -> Unit = {},
        onDismiss: () -> Unit = {},
    ) {
        // 이미 다이얼로그가 표시 중인 경우 생성하지 않음
        if (dialog?.isShowing == true) return
        // A finishing activity gets no dialog, and its callbacks never run.
        if (activity.isFinishing) return
        // Each call builds a new dialog and replaces the stored reference. The guard above keeps
        // this from replacing one that is still showing.
        dialog = CustomDialogBuilder(activity)
            .setTitle(title)
            .setContent(content)
            .setConfirmButton(confirmText) { _, _ -> onConfirmClick() }
            .setCancelButton(cancelText) { _, _ -> onCancelClick() }
            .setOnDismissListener { _ -> onDismiss() }
            .setCancelable(cancelable)
            .create2()
        dialog?.show()
    }

    fun dismiss() {
        // After this, isShowing is false, so the next show builds a fresh dialog.
        dialog?.dismiss()
    }
}
