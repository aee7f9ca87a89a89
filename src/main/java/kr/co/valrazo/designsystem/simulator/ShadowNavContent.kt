/*
 * Displays ShadowScreen as navigation destination content, passing it the modifier held since
 * construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.shadow.ShadowScreen

/** Navigation destination content that shows the shadow screen. */
class ShadowNavContent(
    private val modifier: Modifier
) {
    /**
     * Neither parameter is read, so ShadowScreen renders the same way whichever back-stack entry
     * triggers it.
     */
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ShadowScreen(modifier = modifier)
    }
}
