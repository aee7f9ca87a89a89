package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.component.partialloading.PartialLoadingScreen

/**
 * Content for the partial loading destination. The navigation scope and back stack entry are not
 * read.
 */
object DesignSystemSimulatorLambda2 : (AnimatedContentScope, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // There is no skip check here, so the screen runs every time this lambda is invoked.
        if (isTraceInProgress()) {
            traceEventStart(
                -179838589,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$DesignSystemSimulatorActivityKt.lambda-2.<anonymous> (DesignSystemSimulatorActivity.kt:380)"
            )
        }
        // Flags of 0 report no parameter state, so the screen decides about skipping on its own.
        PartialLoadingScreen(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
