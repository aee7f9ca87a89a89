package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.ComponentScreen

/** Navigation destination content that shows the component screen. */
class ComponentNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The four parameters must line up with Function4, whose arity is also given to Lambda.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The start event is emitted only under an active trace, matched by the end after the
        // screen.
        if (isTraceInProgress()) {
            traceEventStart(
                1571113279,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:318)",
            )
        }
        // Both mask words are 0, so ComponentScreen receives no hints about modifier.
        ComponentScreen(modifier = modifier, composer = composer, changed = 0, changed1 = 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
