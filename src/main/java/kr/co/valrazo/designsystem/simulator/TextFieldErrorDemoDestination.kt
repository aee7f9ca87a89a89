/*
 * Exposes PasswordScreen, imported under the alias Screen, as a navigation destination that
 * forwards the modifier given at construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.textfield.PasswordScreen as Screen

internal class TextFieldErrorDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * The output depends only on the stored modifier.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Screen(modifier)
    }
}
