/*
 * Displays ButtonVariantSamplePreview.Preview for one navigation route, forwarding the stored
 * modifier on every recomposition.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.button.ButtonVariantSamplePreview

class ButtonVariantPreviewRouteLambda(
    private val modifier: Modifier
) {
    /**
     * Its parameters mirror a route's content lambda, so navigation code can call render from
     * within that lambda.
     */
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ButtonVariantSamplePreview.Preview(modifier)
    }
}
