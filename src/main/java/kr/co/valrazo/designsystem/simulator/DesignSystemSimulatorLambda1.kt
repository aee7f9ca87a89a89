package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.template.bottomsheet.BottomSheetScreen

/**
 * Content for the bottom sheet destination. The navigation scope and back stack entry are not
 * read.
 */
object DesignSystemSimulatorLambda1 : (AnimatedContentScope, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // There is no skip check here, so the screen runs every time this lambda is invoked.
        if (isTraceInProgress()) {
            traceEventStart(
                337205734,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$DesignSystemSimulatorActivityKt.lambda-1.<anonymous> (DesignSystemSimulatorActivity.kt:371)"
            )
        }
        // The last argument 1 marks the first parameter as defaulted, so the null placed there is
        // not used.
        BottomSheetScreen(null, composer, 0, 1)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
