/*
 * Displays PlaceholderImageScreen as navigation destination content, forwarding the modifier that
 * was fixed at construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.foundation.placeholderimage.PlaceholderImageScreen

/** Navigation destination content that shows the placeholder image screen. */
class PlaceholderImageNavContent(
    private val modifier: Modifier
) {
    /**
     * Neither the animation scope nor the back-stack entry is passed on, so only the stored
     * modifier shapes the PlaceholderImageScreen output.
     */
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        PlaceholderImageScreen(modifier = modifier)
    }
}
