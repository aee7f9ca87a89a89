/*
 * Picks the label text style from the selection state: emphasized when selected and regular when
 * not.
 */
package kr.co.valrazo.designsystem.component.radio_button

import typography.HDSTextStyle
import typography.HDSTypography
import app.variant.SelectionState

internal data class HDSRectangleRadioButtonTypographies(
    val selectedTypography: HDSTextStyle = HDSTypography.emphasized,
    val unselectedTypography: HDSTextStyle = HDSTypography.regular,
) {

    /**
     * Color is not included; the caller adds it when calling toTextStyle.
     */
    fun typographyFor(state: SelectionState): HDSTextStyle {
        return when (state) {
            SelectionState.SELECTED -> selectedTypography
            SelectionState.UNSELECTED -> unselectedTypography
        }
    }
}
