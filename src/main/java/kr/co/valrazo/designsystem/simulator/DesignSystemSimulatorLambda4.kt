package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.ui.component.snackbar.SnackbarScreen

/**
 * Content for the snackbar destination. The navigation scope and back stack entry are not read.
 */
object DesignSystemSimulatorLambda4 : (AnimatedContentScope, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // There is no skip check here, so the screen runs every time this lambda is invoked.
        if (isTraceInProgress()) {
            traceEventStart(
                -2142274073,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$DesignSystemSimulatorActivityKt.lambda-4.<anonymous> (DesignSystemSimulatorActivity.kt:401)"
            )
        }
        // The last argument 1 marks the first parameter as defaulted, so the null placed there is
        // not used.
        SnackbarScreen(null, composer, 0, 1)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
