/*
 * Displays SpacingScreen as navigation destination content, forwarding the modifier set at
 * construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.foundation.spacing.SpacingScreen

/** Navigation destination content that shows the spacing screen. */
class SpacingNavContent(
    private val modifier: Modifier
) {
    /**
     * The scope and back-stack entry are ignored, so each visit renders SpacingScreen with the
     * same stored modifier.
     */
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SpacingScreen(modifier = modifier)
    }
}
