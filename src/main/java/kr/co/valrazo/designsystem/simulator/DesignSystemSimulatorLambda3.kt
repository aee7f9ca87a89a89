package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateScreen

/**
 * Content for the empty state destination. The navigation scope and back stack entry are not read.
 */
object DesignSystemSimulatorLambda3 : (AnimatedContentScope, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // There is no skip check here, so the screen runs every time this lambda is invoked.
        if (isTraceInProgress()) {
            traceEventStart(
                -538270200,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$DesignSystemSimulatorActivityKt.lambda-3.<anonymous> (DesignSystemSimulatorActivity.kt:398)"
            )
        }
        // Flags of 0 report no parameter state, so the screen decides about skipping on its own.
        EmptyStateScreen(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
