package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberNewPermissionSnackBarState

/** Shows [message] in the design system's snack bar once per [id] (a new id shows it again), when [show]. */
@Composable
fun SnackBarMessage(id: Long, show: Boolean, message: String) {
    val state = rememberNewPermissionSnackBarState()
    LaunchedEffect(id, show) { if (show) state.show() }
    HDSSnackBar(text = message, state = state)
}

/** The same with a string resource. */
@Composable
fun SnackBarMessageRes(id: Long, show: Boolean, messageRes: Int) {
    SnackBarMessage(id, show, stringResource(messageRes))
}

/** The same, for a notice (e.g. a limit reached). */
@Composable
fun SnackBarNotice(id: Long, show: Boolean, message: String) {
    SnackBarMessage(id, show, message)
}
