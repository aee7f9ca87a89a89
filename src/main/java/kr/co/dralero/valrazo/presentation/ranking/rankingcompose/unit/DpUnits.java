/*
 * Converts dimension values using the Density read from the current composition, for use inside
 * composable code. textDp and textDpFromInt wrap a number with Dp.f and pass it to the Density's A
 * method, returning a long. toPx hands a float straight to P0 and returns a float. Each function
 * opens with composer.z and closes with composer.Q, and emits trace events in between only while
 * ComposerKt.isTraceInProgress() is true.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public abstract class DpUnits {
    /**
     * The changed argument is used only as a parameter to traceEventStart, and the key given to
     * composer.z matches the one given to traceEventStart.
     */
    public static final long textDp(double value, androidx.compose.runtime.Composer composer, int changed) {
        composer.z(123733069);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(123733069, changed, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.textDp (Density.kt:13)");
        }
        // The double is narrowed to float before conversion: 14.0 becomes 14f exactly, but
        // precision beyond float is dropped. The value read for CompositionLocalsKt.e() must be a Density, or the
        // cast throws.
        long result = ((Density) composer.o(CompositionLocalsKt.e())).A(Dp.f((float) value));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.Q();
        return result;
    }

    public static final long textDpFromInt(int value, androidx.compose.runtime.Composer composer, int changed) {
        composer.z(-2024271221);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2024271221, changed, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.textDp (Density.kt:7)");
        }
        // The int widens to float exactly up to 16,777,216 in magnitude; larger values may round
        // before Dp.f sees them.
        long result = ((Density) composer.o(CompositionLocalsKt.e())).A(Dp.f(value));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.Q();
        return result;
    }

    public static final float toPx(float value, androidx.compose.runtime.Composer composer, int changed) {
        composer.z(-376254889);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-376254889, changed, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.toPx (Density.kt:16)");
        }
        // Unlike the textDp functions, the value is not passed through Dp.f first, and the float
        // result comes back as is.
        float px = ((Density) composer.o(CompositionLocalsKt.e())).P0(value);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.Q();
        return px;
    }
}
