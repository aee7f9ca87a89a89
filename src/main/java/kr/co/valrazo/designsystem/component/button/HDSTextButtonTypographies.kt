package kr.co.valrazo.designsystem.component.button

import buttonmodel.TextButtonSize
import typography.ProviderFactory
import typography.TypographyTokens

data class HDSTextButtonTypographies(
    val typographyTokenS: ProviderFactory = TypographyTokens.defaultS(),
    val typographyTokenM: ProviderFactory = TypographyTokens.defaultM(),
) {

    /**
     * Exhaustive over TextButtonSize, so adding a size breaks compilation until a token is mapped
     * here.
     */
    fun typographyForSize(size: TextButtonSize): ProviderFactory {
        return when (size) {
            TextButtonSize.S -> typographyTokenS
            TextButtonSize.M -> typographyTokenM
        }
    }

}
