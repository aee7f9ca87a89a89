/*
 * Exposes IndicatorScreen as a navigation destination that forwards the modifier given at
 * construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.indicator.IndicatorScreen

internal class IndicatorDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * What is drawn depends only on the stored modifier, not on the scope or entry passed in.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        IndicatorScreen(modifier)
    }
}
