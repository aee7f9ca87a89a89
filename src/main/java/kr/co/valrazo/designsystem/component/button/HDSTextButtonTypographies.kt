package kr.co.valrazo.designsystem.component.button

import buttonmodel.ButtonSize2
import typography.ProviderFactory
import typography.TypographyTokens

data class HDSTextButtonTypographies(
    val typographyTokenS: ProviderFactory = TypographyTokens.defaultS(),
    val typographyTokenM: ProviderFactory = TypographyTokens.defaultM(),
) {

    /**
     * Exhaustive over ButtonSize2, so adding a size breaks compilation until a token is mapped
     * here.
     */
    fun typographyForSize(size: ButtonSize2): ProviderFactory {
        return when (size) {
            ButtonSize2.S -> typographyTokenS
            ButtonSize2.M -> typographyTokenM
        }
    }

}
