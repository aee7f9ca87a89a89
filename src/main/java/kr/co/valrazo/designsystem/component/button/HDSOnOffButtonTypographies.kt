/*
 * Picks the label typography token for a ButtonText variant: bottomLabel for Bottom and rightLabel
 * for Right. The when has no else, so a new variant must be handled here.
 */
package kr.co.valrazo.designsystem.component.button

import buttonmodel.ButtonText
import typography.TypographyToken
import typography.TypographyTokens

internal data class HDSOnOffButtonTypographies(
    val bottomTypography: TypographyToken = TypographyTokens.bottomLabel,
    val rightTypography: TypographyToken = TypographyTokens.rightLabel
) {
    fun getTypography(text: ButtonText): TypographyToken {
        return when (text) {
            is ButtonText.Bottom -> bottomTypography
            is ButtonText.Right -> rightTypography
        }
    }
}
