package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.button.ButtonStateScreen

/** Navigation destination content that shows the button state screen. */
class ButtonStateNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The arity passed to Lambda must match the four parameters of invoke.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            // The key and label only identify this destination in traces and do not affect what is
            // composed.
            traceEventStart(
                -1119850144,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:315)",
            )
        }
        // A zero mask gives ButtonStateScreen no change information from this caller.
        ButtonStateScreen(
            modifier = modifier,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
