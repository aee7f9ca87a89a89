package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.icon.IconScreen

/** Navigation destination content that shows the icon screen. */
class IconNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Navigation calls this with the animation scope, the back-stack entry, the composer and the
     * caller's change mask.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            // The caller's changed bits reach only the trace event, not IconScreen.
            traceEventStart(
                -490772420,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:270)",
            )
        }
        // IconScreen takes two mask words; both are 0, so every argument is treated as uncertain.
        IconScreen(
            modifier = modifier,
            composer = composer,
            changed = 0,
            changed1 = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
