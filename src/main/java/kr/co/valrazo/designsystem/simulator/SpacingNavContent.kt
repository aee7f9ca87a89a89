package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.foundation.spacing.SpacingScreen

/** Navigation destination content that shows the spacing screen. */
class SpacingNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Called with the navigation scope, the back-stack entry, the composer and the caller's change
     * mask.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Guarded so untraced runs skip the event, and paired with the guarded end below.
        if (isTraceInProgress()) {
            traceEventStart(
                -1007816743,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:279)",
            )
        }
        // Two zero mask words give SpacingScreen no stability information about modifier.
        SpacingScreen(modifier = modifier, composer = composer, changed = 0, changed1 = 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
