/*
 * Holds the keyboard key's text style token, which defaults to TypographyTokens.defaultToken().
 */
package kr.co.valrazo.designsystem.component.button

import typography.TypographyToken
import typography.TypographyTokens

internal data class HDSKeyboardButtonTypographies(
	val typographyToken: TypographyToken = TypographyTokens.defaultToken(),
)
