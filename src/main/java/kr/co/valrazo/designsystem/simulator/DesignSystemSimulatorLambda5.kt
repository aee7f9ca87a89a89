package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Icon content for the decrease button. The row scope receiver is not read.
 */
object DesignSystemSimulatorLambda5 : (RowScope, Composer?, Int) -> Unit {
    override fun invoke(button: RowScope, composer: Composer?, changed: Int) {
        // Mask 81 is 0x51. The lambda skips only when those bits equal 16 and the composer is
        // skipping; otherwise the icon is drawn.
        if (!(changed and 81 == 16 && composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -91979016,
                    changed,
                    -1,
                    "kr.co.valrazo.designsystem.simulator.ComposableSingletons\$DesignSystemSimulatorActivityKt.lambda-5.<anonymous> (DesignSystemSimulatorActivity.kt:534)"
                )
            }
            // The second argument is a literal rather than a string resource.
            IconKt.b(
                v.a_2.a(androidx.compose.material.icons.Icons.a_3.a),
                "감소",
                null,
                0L,
                composer,
                48,
                12
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This is reached only when the condition held, so the composer was already
            // dereferenced there.
            composer!!.skipToGroupEnd()
        }
    }
}
