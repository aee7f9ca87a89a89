/*
 * Measures the content in a space shrunk by four per-side amounts and places it shifted by the
 * start and top amounts. Each amount is a value read from lastInsets minus a value read from the
 * provider's values, in pixels. Two snapshot-state insets are refreshed from the parent's
 * UnitModifierLocal value whenever modifier locals update. lastInsets feeds measurement, and
 * currentInsets is what this modifier provides to its descendants.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsKt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.ConstraintsKt

/**
 * Inspector data (name and insets) is recorded only when debug inspector info is enabled;
 * otherwise NoInspectorInfo is used.
 */
internal class WindowInsetsOffsetModifier(private val insets: WindowInsets,
                                          private val provider: SbInsetsProvider,
                                          inspectorInfo: InspectorInfo.() -> Unit =
                                              if (isDebugInspectorInfoEnabled) {
                                                  { name = "windowInsets";
                                                      properties["insets"] =
                                                          insets
                                                  }
                                              } else {
                                                  NoInspectorInfo
                                              }
) : InspectorValueInfo(inspectorInfo),
    LayoutModifier,
    ModifierLocalConsumer,
    ModifierLocalProvider<WindowInsets> {

    // Both start as the constructor insets until onModifierLocalsUpdated combines them with the
    // parent's value; because they are state, reading them in measure lets an update trigger
    // remeasure.
    private var lastInsets: WindowInsets by mutableStateOf(insets)
    private var currentInsets: WindowInsets by mutableStateOf(insets)

    // Descendants that read UnitModifierLocal below this modifier get this value.
    override val value: WindowInsets
        get() = currentInsets

    override val key: ProvidableModifierLocal<WindowInsets>
        get() = UnitModifierLocal

    override fun MeasureScope.measure(measurable: Measurable,
                                      constraints: Constraints): MeasureResult {
        val sbInsets = provider.getValues()
        // Example: 40 px from lastInsets minus 24 px from the provider gives 16; a negative result
        // makes the constraints larger instead of smaller.
        val start = lastInsets.a(this, layoutDirection) - sbInsets.c(layoutDirection).roundToPx()
        val top = lastInsets.d(this) - sbInsets.d().roundToPx()
        val end = lastInsets.c(this, layoutDirection) - sbInsets.b(layoutDirection).roundToPx()
        val bottom = lastInsets.b(this) - provider.getValues().a().roundToPx()

        // These totals both shrink the child constraints and are added back to the reported layout
        // size.
        val horizontal = start + end
        val vertical = top + bottom

        // Measure the content in the space left by the insets minus the provider's values,
        // then place it offset by that remainder.
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))

        // The placeable's two dimensions plus the totals are passed with the incoming constraints
        // through ConstraintsKt.
        return layout(ConstraintsKt.g(constraints, placeable.i1() + horizontal),
                      ConstraintsKt.f(constraints, placeable.I0() + vertical)) {
            // The content is offset by the start and top amounts.
            placeable.n(start, top)
        }
    }

    // The provider is left out, so two instances that differ only in provider compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WindowInsetsOffsetModifier) return false

        return other.insets == insets
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    // The parent value is read from the same key this modifier provides, so nested instances chain
    // onto each other.
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) = with(scope) {
        val parentInsets = UnitModifierLocal.current
        lastInsets = WindowInsetsKt.c(insets, parentInsets)
        currentInsets = WindowInsetsKt.e(parentInsets, insets)
    }

}
