package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.StringResources_androidKt
import res.Strings

/** Title text of the simulator's app bar. */
object AppBarTitleSingleton : (Composer?, Int) -> Unit {
    /**
     * Shared title content with no inputs, so it reruns only when forced or when the composer
     * cannot skip.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // The && short-circuits, so the composer is only dereferenced here when the flags allow a
        // skip.
        if (changed and 0xb == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1099741698,
                    changed,
                    -1,
                    "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$AppBarKt.lambda-1.<anonymous> (AppBar.kt:15)"
                )
            }
            // The text is read from the string resources on each pass that is not skipped.
            TextKt.b(
                StringResources_androidKt.b(Strings.title_activity_design_system_simulator, composer, 0),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
