/*
 * Exposes CheckboxScreen as a navigation destination whose render passes on the modifier given to
 * the constructor.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.checkbox.CheckboxScreen

internal class CheckboxDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * Output depends only on that modifier, not on the scope or entry arguments.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CheckboxScreen(modifier)
    }
}
