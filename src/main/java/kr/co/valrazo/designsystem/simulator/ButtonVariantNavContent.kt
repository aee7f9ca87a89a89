package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.button.ButtonVariantScreen

/** Navigation destination content that shows the button variant screen. */
class ButtonVariantNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Lambda(4) and Function4 must agree, or invoking this as a four-argument function fails.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Each start needs exactly one end; both sides check isTraceInProgress so an end is never
        // emitted alone.
        if (isTraceInProgress()) {
            traceEventStart(
                484153729,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:312)",
            )
        }
        // A zero mask means nothing about modifier is known to be unchanged.
        ButtonVariantScreen(
            modifier = modifier,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
