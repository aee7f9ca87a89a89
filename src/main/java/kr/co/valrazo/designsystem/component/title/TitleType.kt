/*
 * Lists the title variants, each bound to the typography token that HDSTitle uses for its title
 * text.
 */
package kr.co.valrazo.designsystem.component.title

import typography.TypographyStyle
import typography.TypographyTokens

/**
 * Primary reuses the small token and Section reuses the medium one, so their text renders
 * identically to those sizes.
 */
sealed class TitleType(val textStyle: TypographyStyle) {
    object Small : TitleType(TypographyTokens.titleSmall)
    object Medium : TitleType(TypographyTokens.titleMedium)
    object Large : TitleType(TypographyTokens.titleLarge)
    object Primary : TitleType(TypographyTokens.titleSmall)
    object Section : TitleType(TypographyTokens.titleMedium)
}
