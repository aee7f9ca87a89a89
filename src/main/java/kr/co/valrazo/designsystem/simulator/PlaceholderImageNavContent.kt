package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.foundation.placeholderimage.PlaceholderImageScreen

/** Navigation destination content that shows the placeholder image screen. */
class PlaceholderImageNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Navigation calls this with the animation scope, the entry, the composer and the caller's
     * change mask.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Start and end sit behind the same check so a trace never gets an unmatched end.
        if (isTraceInProgress()) {
            traceEventStart(
                1683146680,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:282)",
            )
        }
        // Both mask words are 0, leaving PlaceholderImageScreen to compare modifier itself.
        PlaceholderImageScreen(modifier = modifier, composer = composer, changed = 0, changed1 = 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
