/*
 * Maps each IconSize to a button height, corner radius and icon height for an icon button, with
 * each value a constructor parameter that has a fixed dp default. For example, IconSize.M gives a
 * 44dp button with an 8dp radius and a 20dp icon. getButtonHeightOf and getIconHeightOf only
 * forward to buttonHeight and iconHeight.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttonmodel.IconSize

internal data class HDSIconButtonSizes(
	val buttonRadiusXS: Dp = 4.dp,
	val buttonRadiusS: Dp = 4.dp,
	val buttonRadiusM: Dp = 8.dp,
	val buttonRadiusL: Dp = 8.dp,
	val buttonRadiusXL: Dp = 8.dp,
	val buttonHeightXS: Dp = 24.dp,
	val buttonHeightS: Dp = 32.dp,
	val buttonHeightM: Dp = 44.dp,
	val buttonHeightL: Dp = 48.dp,
	val buttonHeightXL: Dp = 52.dp,
	val iconHeightXS: Dp = 16.dp,
	val iconHeightS: Dp = 16.dp,
	val iconHeightM: Dp = 20.dp,
	val iconHeightL: Dp = 20.dp,
	val iconHeightXL: Dp = 20.dp,
) {

	/**
	 * The when expression has no else branch, so a new IconSize value will not compile until each
	 * of the three lookups gets a branch for it.
	 */
	fun buttonHeight(size: IconSize): Dp =
		when (size) {
			IconSize.XS -> buttonHeightXS
			IconSize.S -> buttonHeightS
			IconSize.M -> buttonHeightM
			IconSize.L -> buttonHeightL
			IconSize.XL -> buttonHeightXL
		}

	fun buttonRadius(size: IconSize): Dp =
		when (size) {
			IconSize.XS -> buttonRadiusXS
			IconSize.S -> buttonRadiusS
			IconSize.M -> buttonRadiusM
			IconSize.L -> buttonRadiusL
			IconSize.XL -> buttonRadiusXL
		}

	fun getButtonHeightOf(size: IconSize): Dp {
		return buttonHeight(size)
	}

	fun iconHeight(size: IconSize): Dp =
		when (size) {
			IconSize.XS -> iconHeightXS
			IconSize.S -> iconHeightS
			IconSize.M -> iconHeightM
			IconSize.L -> iconHeightL
			IconSize.XL -> iconHeightXL
		}

	fun getIconHeightOf(size: IconSize): Dp {
		return iconHeight(size)
	}
}
