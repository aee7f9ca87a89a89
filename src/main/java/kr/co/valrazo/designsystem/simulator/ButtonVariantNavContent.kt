/*
 * Displays ButtonVariantScreen as navigation destination content, forwarding the modifier captured
 * at construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.button.ButtonVariantScreen

/** Navigation destination content that shows the button variant screen. */
class ButtonVariantNavContent(
    private val modifier: Modifier
) {
    /**
     * The scope and entry go unused, so every navigation to this destination draws
     * ButtonVariantScreen with the same modifier.
     */
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ButtonVariantScreen(modifier = modifier)
    }
}
