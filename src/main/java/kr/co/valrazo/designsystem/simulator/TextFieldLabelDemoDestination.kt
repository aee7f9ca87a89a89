/*
 * Exposes TextAreaScreen as a navigation destination that forwards the modifier given at
 * construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.textfield.TextAreaScreen

internal class TextFieldLabelDemoDestination(
    private val modifier: Modifier,
) {
    /**
     * The scope and back stack entry are accepted but play no part in what is drawn.
     */
    @Composable
    fun render(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        TextAreaScreen(modifier)
    }
}
