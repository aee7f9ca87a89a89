/*
 * Measures the single child with the incoming constraints unchanged, sizes the layout from the
 * resulting placeable, and places the child at an offset computed from the constraints. The
 * placement block is a separate class so that it captures the placeable and constraints of the
 * same measure pass.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object SearchMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult = constraints
        .let { constraints ->
            measurable
                .measure(constraints)
                .let { placeable ->
                    measureScope.layout(
                        width = placeable.i1(),
                        height = placeable.I0(),
                        placementBlock = PlaceAtOffsetAction(placeable, constraints)
                    )
                }
        }

    // Places the content shifted by 6% of the width and 7% of the height of the constraints.
    private class PlaceAtOffsetAction(
        private val placeable: Placeable,
        private val constraints: Constraints
    ) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(placementScope: Placeable.PlacementScope) {
            with(placementScope) {
                // Offsets are truncated by toInt: with constraints.n at 1000 and constraints.m at
                // 500, the placeable is passed 60 and 35.
                placeable.r(
                    (constraints.n * 0.06).toInt(),
                    (constraints.m * 0.07).toInt()
                )
            }
        }
    }
}
