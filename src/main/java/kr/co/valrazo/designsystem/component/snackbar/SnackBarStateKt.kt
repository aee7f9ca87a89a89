package kr.co.valrazo.designsystem.component.snackbar

import androidx.compose.runtime.Composable

/** A snackbar state that hides itself a while after each show(). */
@Composable
fun rememberSnackBarState(): PermissionSnackBarState = rememberNewPermissionSnackBarState()

/** The snackbar with the text [desc] and the icon of [style], shown while [snackbarState] says so. */
@Composable
fun HDSSnackBar(desc: String, style: SnackbarStyle, snackbarState: PermissionSnackBarState) =
    HDSSnackBar(text = desc, icon = style, state = snackbarState)
