/*
 * Wraps ButtonVariantScreen as a navigation destination, handing it the modifier fixed at
 * construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.button.ButtonVariantScreen

internal class ButtonVariantDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * The scope and back stack entry do not change the output; only the stored modifier reaches
     * the screen.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ButtonVariantScreen(modifier)
    }
}
