/*
 * Partial-loading destination content that shows PartialLoadingScreen; its scope-and-entry
 * signature lets the shared partialLoadingScreen lambda pass its receiver and entry here.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.component.partialloading.PartialLoadingScreen

object PartialLoadingNavContent {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        PartialLoadingScreen()
    }
}
