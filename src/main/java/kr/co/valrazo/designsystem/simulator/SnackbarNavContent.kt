/*
 * Snackbar destination content that shows SnackbarScreen; its scope-and-entry signature lets the
 * shared snackbarScreen lambda pass its receiver and entry here.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.ui.component.snackbar.SnackbarScreen

object SnackbarNavContent {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SnackbarScreen()
    }
}
