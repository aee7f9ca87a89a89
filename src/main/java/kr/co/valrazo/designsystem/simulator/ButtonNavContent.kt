package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.button.ButtonScreen

/** Navigation destination content that shows the button screen. */
class ButtonNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The arity passed to Lambda must stay 4 to match the four invoke parameters.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Runs only while a trace is active, and is paired with the guarded end below.
        if (isTraceInProgress()) {
            traceEventStart(
                2088157602,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:309)",
            )
        }
        // Passing 0 as the change mask gives ButtonScreen no stability hints, so it compares
        // modifier itself.
        ButtonScreen(
            modifier = modifier,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
