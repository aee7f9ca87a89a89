package kr.co.valrazo.designsystem.component.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The snack bar (HDSSnackBar) shown by [snackbarHostState], [bottomPadding] above the bottom. */
@Composable
fun PermissionSnackBar(
    messageResString: String,
    snackbarHostState: PermissionSnackBarState,
    bottomPadding: Dp,
) = HDSSnackBar(text = messageResString, state = snackbarHostState, bottomMargin = bottomPadding)
