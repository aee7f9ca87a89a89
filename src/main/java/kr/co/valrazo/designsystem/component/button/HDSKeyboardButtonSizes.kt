/*
 * Holds the keyboard key's fixed height, 52dp by default.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal data class HDSKeyboardButtonSizes(
	val height: Dp = 52.dp,
)
