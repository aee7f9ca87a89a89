/*
 * Converts numbers into text sizes that ignore the user's font scale, and converts dp values to
 * pixels, inside Compose. The three getTextDp overloads read the current Density from LocalDensity
 * and pass the value to the matching dpFrom helper. That helper divides by the font scale and
 * wraps the result as sp. getToPx multiplies by the screen density instead. Each composable getter
 * opens and closes a replaceable group around its work, so these getters must be called during
 * composition.
 */
package kr.co.valrazo.designsystem.extentions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class DensityExtensionsKt {
    public static final long getTextDp(int value, Composer composer, int changed) {
        // This group start and the endReplaceableGroup call below must stay paired. Returning
        // between them without ending the group would unbalance the composer.
        composer.startReplaceableGroup(315618624);
        // Tracing happens only while a trace is in progress. traceEventEnd below uses the same
        // check, so starts and ends always match.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(315618624, changed, -1, "kr.co.valrazo.designsystem.extentions.<get-textDp> (Density.kt:19)");
        }
        long textUnit = dpFromInt(value, composer.consume(CompositionLocalsKt.getLocalDensity()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textUnit;
    }

    public static final long getTextDp(float value, Composer composer, int changed) {
        composer.startReplaceableGroup(1982607795);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1982607795, changed, -1, "kr.co.valrazo.designsystem.extentions.<get-textDp> (Density.kt:22)");
        }
        // Same path as the int overload; only the helper differs.
        long textUnit = dpFromFloat(value, composer.consume(CompositionLocalsKt.getLocalDensity()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textUnit;
    }

    public static final long getTextDp(double value, Composer composer, int changed) {
        composer.startReplaceableGroup(-24438782);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-24438782, changed, -1, "kr.co.valrazo.designsystem.extentions.<get-textDp> (Density.kt:25)");
        }
        long textUnit = dpFromDouble(value, composer.consume(CompositionLocalsKt.getLocalDensity()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textUnit;
    }

    /**
     * Unlike getTextDp, uses the screen density rather than the font scale.
     */
    public static final float getToPx(float value, Composer composer, int changed) {
        composer.startReplaceableGroup(-753688184);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-753688184, changed, -1, "kr.co.valrazo.designsystem.extentions.<get-toPx> (Density.kt:29)");
        }
        // Example: 10 at density 2.75 gives 27.5 px. The result stays a float and is not rounded.
        float px = value * composer.consume(CompositionLocalsKt.getLocalDensity()).getDensity();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return px;
    }

    // Treats the value as dp and converts it to a text unit with the given density.
    public static final long dpFromInt(int value, Density density) {
        // Dividing by the font scale cancels it out when the text is drawn. For example, value 16
        // at font scale 1.25 gives 12.8 sp, which renders like 16 sp at scale 1. A font scale of
        // zero would divide by zero.
        return TextUnitKt.getSp(value / density.getFontScale());
    }

    public static final long dpFromFloat(float value, Density density) {
        return TextUnitKt.getSp(value / density.getFontScale());
    }

    /**
     * The double is narrowed to float before the division, so any precision beyond float is lost.
     */
    public static final long dpFromDouble(double value, Density density) {
        return TextUnitKt.getSp((float) value / density.getFontScale());
    }
}
