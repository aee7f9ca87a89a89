/*
 * Exposes ColorSimulatorScreen as a navigation destination, passing the constructor's modifier to
 * it as a named argument.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.foundation.color.ColorSimulatorScreen

internal class ColorFoundationDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * Neither the animation scope nor the back stack entry is read, so each composition shows the
     * same screen.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ColorSimulatorScreen(modifier = modifier)
    }
}
