/*
 * Shows one-off alerts from the review-writing flow: a duplicate-review notice, a prompt to load a
 * saved draft, and a prompt to save a draft. Each composable keeps the last key it handled and a
 * dialog state in remembered state. When the caller passes a key that differs, it builds a
 * DialogType, stores it as Show and hands it to DialogComponent. The dialog stays up until the
 * dismiss lambda sets the state back to Hide.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import kr.co.valrazo.designsystem.component.dialog.DialogComponent
import kr.co.valrazo.designsystem.component.dialog.DialogStatus
import kr.co.valrazo.designsystem.component.dialog.DialogType
import kr.co.dralero.valrazo.R

@Composable
fun ShowAlertDuplicatedReview(
    key: Long,
    message: String,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Starts at 0L, so a key of 0 matches on first composition and shows nothing; callers need a
    // new nonzero key, e.g. 1 then 2, for each appearance.
    var duplicatedKey by remember {
        mutableLongStateOf(0L)
    }

    var dialogState by remember {
        mutableStateOf<DialogStatus>(DialogStatus.Hide)
    }

    // Remembered once, so the same lambda is kept across recompositions; it is the only place in
    // this composable that sets the state back to Hide.
    val onDismissAction = remember {
        {
            onDismiss()
            dialogState = DialogStatus.Hide
        }
    }

    // Rebuild the dialog only when a new key arrives
    if (duplicatedKey != key) {
        // The key is stored before the state write, so the recomposition these writes cause sees a
        // matching key and does not rebuild the dialog. The strings and message are read only
        // here, so if key 5 arrives twice with different messages, the first text stays.
        duplicatedKey = key
        dialogState = DialogStatus.Show(
            DialogType.TitleContentOneButton(
                title = stringResource(R.string.review_write_duplicated_review_title),
                content = message,
                buttonText = stringResource(R.string.dialog_positive),
                onClickButton = onClick,
                onDismiss = onDismissAction
            )
        )
    }

    when (dialogState) {
        is DialogStatus.Show -> DialogComponent(dialogType = (dialogState as DialogStatus.Show).dialogType)
        else -> {}
    }
}

@Composable
fun ShowAlertLoadReviewDraftConfirm(
    key: Long,
    productName: String,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDismiss: () -> Unit
) {
    var draftConfirmKey by remember {
        mutableLongStateOf(0L)
    }

    var dialogState by remember {
        mutableStateOf<DialogStatus>(DialogStatus.Hide)
    }

    val onDismissAction = remember {
        {
            // Hides before calling onDismiss, the reverse of the order used in
            // ShowAlertDuplicatedReview.
            dialogState = DialogStatus.Hide
            onDismiss()
        }
    }

    // Resolved on every composition, unlike the strings inside the key check, but copied into the
    // dialog only when the key changes.
    val title = stringResource(R.string.review_write_confirm_review_draft_title, productName)

    if (draftConfirmKey != key) {
        draftConfirmKey = key
        dialogState = DialogStatus.Show(
            DialogType.TitleContentTwoButton(
                title = title,
                content = stringResource(R.string.review_write_confirm_review_draft_description),
                confirmText = stringResource(R.string.review_write_confirm_review_draft_confirm),
                onConfirm = onConfirmClick,
                cancelText = stringResource(R.string.dialog_negative),
                onCancel = onCancelClick,
                onDismiss = onDismissAction
            )
        )
    }

    when (dialogState) {
        is DialogStatus.Show -> DialogComponent(dialogType = (dialogState as DialogStatus.Show).dialogType)
        else -> {}
    }
}

@Composable
fun ShowAlertSaveDraft(
    key: Long,
    onConfirmClick: () -> Unit = {}
) {
    var saveDraftKey by remember {
        mutableLongStateOf(0L)
    }

    var dialogState by remember {
        mutableStateOf<DialogStatus>(DialogStatus.Hide)
    }

    // There is no onDismiss parameter, so dismissing only hides the dialog here.
    val onDismissAction = remember<() -> Unit> {
        {
            dialogState = DialogStatus.Hide
        }
    }

    // The cancel button gets an empty lambda, so this composable takes no action when it is
    // pressed.
    val onCancelActionAction = remember<() -> Unit> {
        {}
    }

    if (saveDraftKey != key) {
        saveDraftKey = key
        dialogState = DialogStatus.Show(
            DialogType.TitleContentTwoButton(
                title = stringResource(R.string.review_save_draft_title),
                content = stringResource(R.string.review_save_draft_content),
                confirmText = stringResource(R.string.review_write_draft_save_yes),
                onConfirm = onConfirmClick,
                cancelText = stringResource(R.string.review_write_draft_save_no),
                onCancel = onCancelActionAction,
                onDismiss = onDismissAction
            )
        )
    }

    when (dialogState) {
        is DialogStatus.Show -> DialogComponent(dialogType = (dialogState as DialogStatus.Show).dialogType)
        else -> {}
    }
}
