/*
 * Empty-state destination content that shows EmptyStateScreen; its scope-and-entry signature lets
 * the shared emptyStateScreen lambda pass its receiver and entry here.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateScreen

object EmptyStateNavContent {
    @Composable
    fun render(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        EmptyStateScreen()
    }
}
