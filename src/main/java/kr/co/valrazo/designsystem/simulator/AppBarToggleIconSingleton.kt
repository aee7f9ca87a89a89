package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Drawer toggle icon shown inside the app bar's navigation button. */
object AppBarToggleIconSingleton : (Composer?, Int) -> Unit {
    /**
     * Shared icon content with no inputs; it redraws only when the flags forbid a skip or the
     * composer is not skipping.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        if (changed and 0xb == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1398216292,
                    changed,
                    -1,
                    "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$AppBarKt.lambda-2.<anonymous> (AppBar.kt:21)"
                )
            }
            // The second argument is a literal, unlike the title, which comes from the string
            // resources.
            IconKt.b(androidx.compose.material.icons.Icons.Default.Menu, "Toggle Drawer", null, 0L, composer, 48, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
