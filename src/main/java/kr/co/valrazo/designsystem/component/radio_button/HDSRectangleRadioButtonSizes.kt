/*
 * Maps each ComponentSize to a fixed button height and supplies horizontal content padding. Every
 * value can be overridden through the constructor.
 */
package kr.co.valrazo.designsystem.component.radio_button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.variant.ComponentSize

internal data class HDSRectangleRadioButtonSizes(
    val startPadding: Dp = 12.dp,
    val endPadding: Dp = 12.dp,
    val heightM: Dp = 36.dp,
    val heightL: Dp = 40.dp,
    val heightXL: Dp = 44.dp,
) {
    /**
     * The when has no else branch, so a new ComponentSize needs a branch here. For example, L
     * gives 40dp.
     */
    fun heightFor(size: ComponentSize): Dp {
        return when (size) {
            ComponentSize.M -> heightM
            ComponentSize.L -> heightL
            ComponentSize.XL -> heightXL
        }
    }

    /**
     * Only start and end are set, so top and bottom padding are zero and vertical centering is
     * left to the caller.
     */
    fun contentPadding(): PaddingValues {
        return PaddingValues(
            start = startPadding,
            end = endPadding,
        )
    }
}
