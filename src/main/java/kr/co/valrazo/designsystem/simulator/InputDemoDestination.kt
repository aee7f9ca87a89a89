/*
 * Exposes SearchBarScreen as a navigation destination and wires its two callbacks to the
 * navigation controller and activity supplied at construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kr.co.valrazo.designsystem.simulator.component.input.SearchBarScreen

internal class InputDemoDestination(
    private val modifier: Modifier,
    private val navController: NavController,
    private val activity: DesignSystemSimulatorActivity,
) {
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Back pops the controller's back stack and search calls the activity's
        // startTextFieldActivity, so both actions go through the instances this object was built
        // with.
        SearchBarScreen(
            modifier = modifier,
            onBackClick = navController::popBackStack,
            onSearchClick = activity::startTextFieldActivity,
        )
    }
}
