/*
 * Draws a trailing spacer whose height is the amount by which constraints.maxHeight exceeds
 * maxSize.height, converted from pixels to dp with the current density.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

internal class BottomSpacerItem(
    private val constraints: Constraints,
    private val maxSize: IntSize
) {

    @Composable
    fun Content() {
        // For example, a maxHeight of 1800px and a height of 1200px give 600px, while a taller
        // content height clamps to 0 instead of a negative size.
        val paddedDiff = (this.constraints.maxHeight - this.maxSize.height).coerceAtLeast(0)
        Spacer(
            modifier = Modifier.height(
                height = with(LocalDensity.current) { paddedDiff.toDp() }
            )
        )
    }
}
