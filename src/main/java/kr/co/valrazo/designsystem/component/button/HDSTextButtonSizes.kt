/*
 * Holds the fixed dimensions of a text button and maps each TextButtonSize to its height, corner
 * radius, horizontal padding and icon size through one lookup per property.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttonmodel.TextButtonSize

/**
 * With the defaults, S gives a 20dp height and 16dp icon and M gives 24dp and 20dp, while radius
 * and padding are 4dp for both; contentSpacing takes no size and is public because it is the same
 * for every size.
 */
internal data class HDSTextButtonSizes(
    private val heightS: Dp = 20.dp,
    private val heightM: Dp = 24.dp,
    private val radiusS: Dp = 4.dp,
    private val radiusM: Dp = 4.dp,
    private val horizontalPaddingS: Dp = 4.dp,
    private val horizontalPaddingM: Dp = 4.dp,
    val contentSpacing: Dp = 2.dp,
    private val iconSizeS: Dp = 16.dp,
    private val iconSizeM: Dp = 20.dp,
) {
    /**
     * These when expressions have no else branch, so a new TextButtonSize value will not compile
     * until each one maps it.
     */
    fun height(size: TextButtonSize): Dp = when (size) {
        TextButtonSize.S -> heightS
        TextButtonSize.M -> heightM
    }

    fun radius(size: TextButtonSize): Dp = when (size) {
        TextButtonSize.S -> radiusS
        TextButtonSize.M -> radiusM
    }

    fun horizontalPadding(size: TextButtonSize): Dp = when (size) {
        TextButtonSize.S -> horizontalPaddingS
        TextButtonSize.M -> horizontalPaddingM
    }

    fun iconSize(size: TextButtonSize): Dp = when (size) {
        TextButtonSize.S -> iconSizeS
        TextButtonSize.M -> iconSizeM
    }
}
