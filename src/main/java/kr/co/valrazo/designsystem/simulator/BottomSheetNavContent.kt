/*
 * Bottom sheet destination content that shows BottomSheetScreen; its scope-and-entry signature
 * lets the shared bottomSheetScreen lambda pass its receiver and entry here.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.template.bottomsheet.BottomSheetScreen

object BottomSheetNavContent {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        BottomSheetScreen()
    }
}
