/*
 * Renders LoadingSpinnerSamplePreview.Preview as one navigation route's content, using the
 * modifier stored at construction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

class LoadingSpinnerPreviewRouteLambda(
    private val modifier: Modifier
) {
    /**
     * Parameters mirror a route content lambda, so it can delegate here.
     */
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        LoadingSpinnerSamplePreview.Preview(modifier)
    }
}
