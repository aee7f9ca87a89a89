/*
 * Shows a two-button design-system dialog whose content and button labels come from string
 * resources, and passes the caller's confirm, cancel and dismiss callbacks through unchanged.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kr.co.valrazo.designsystem.component.dialog.DialogType
import kr.co.valrazo.designsystem.component.dialog.DesignSystemDialog
import kr.co.dralero.valrazo.R

@Composable
fun ReviewRequestDialog(
    onClickOk: () -> Unit,
    onClickCancel: () -> Unit,
    onDismiss: () -> Unit
) {
    // Each text is resolved with stringResource during composition, so the labels follow the
    // current configuration's locale.
    DesignSystemDialog(
        dialog = DialogType.TypeContentTwoButton(
            content = stringResource(id = R.string.review_request_dialog_content),
            confirmText = stringResource(id = R.string.write_review),
            onConfirmClick = onClickOk,
            cancelText = stringResource(id = R.string.review_request_dialog_cancel),
            onCancelClick = onClickCancel,
            onDismiss = onDismiss
        )
    )
}
