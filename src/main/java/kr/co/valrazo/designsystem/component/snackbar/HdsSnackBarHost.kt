package kr.co.valrazo.designsystem.component.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A snackbar state that hides itself a while after each show(). */
@Composable
fun rememberHdsSnackBarState(): PermissionSnackBarState = rememberNewPermissionSnackBarState()

/** [HDSSnackBar] under the names the screens call it by: shown while [stateProvider] is visible. */
@Composable
fun hdsSnackBar(
    message: String,
    stateProvider: PermissionSnackBarState,
    style: SnackbarStyle? = null,
    actionLabel: String? = null,
    bottomPadding: Dp = 0.dp,
    actionClick: () -> Unit = {},
) {
    HDSSnackBar(
        text = message,
        actionButtonText = actionLabel,
        icon = style,
        state = stateProvider,
        bottomMargin = bottomPadding,
        actionButtonClick = actionClick,
    )
}
