package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Composable slot that draws the app bar, wired so that its action opens the scaffold drawer.
 */
class ScaffoldSnackbarContent(
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        drawScaffoldContent(p1, p2)
    }

    private fun drawScaffoldContent(
        composer: Composer,
        changed: Int,
    ) {
        // When the change flags report nothing new and the composer allows skipping, the slot is
        // skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and end are emitted only while a trace is recording, and they must
            // stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1195443153, changed, -1, "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:99)")
            }
            // A new launcher object is created on every recomposition of this slot.
            AppBar(
                ScaffoldStateLaunchAction(
                    scope = scope,
                    scaffoldState = scaffoldState,
                ),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
