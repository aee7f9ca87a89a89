/*
 * Wraps SolidButtonScreen as a navigation destination, handing it the modifier fixed at
 * construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.button.SolidButtonScreen

internal class ButtonDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * Draws the same screen whatever animation scope or back stack entry is passed in, because
     * only the stored modifier is used.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SolidButtonScreen(modifier)
    }
}
