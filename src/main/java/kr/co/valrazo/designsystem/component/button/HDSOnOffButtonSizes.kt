/*
 * Holds the dimensions for both on/off button layouts and returns the one that matches a
 * ButtonText variant. Each getter is a when with no else branch, so a new variant must be handled
 * in all three.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonText

internal data class HDSOnOffButtonSizes(
    val bottomRadius: Dp = 8.dp,
    val rightRadius: Dp = 0.dp,

    val bottomHeight: Dp = 52.dp,
    val rightHeight: Dp = 44.dp,

    val bottomIconSize: Dp = 24.dp,
    val rightIconSize: Dp = 24.dp
) {
    fun getRadius(text: ButtonText): Dp {
        return when (text) {
            is ButtonText.Bottom -> bottomRadius
            is ButtonText.Right -> rightRadius
        }
    }

    fun getIconSize(text: ButtonText): Dp {
        return when (text) {
            is ButtonText.Bottom -> bottomIconSize
            is ButtonText.Right -> rightIconSize
        }
    }

    fun getHeight(text: ButtonText): Dp {
        return when (text) {
            is ButtonText.Bottom -> bottomHeight
            is ButtonText.Right -> rightHeight
        }
    }
}
