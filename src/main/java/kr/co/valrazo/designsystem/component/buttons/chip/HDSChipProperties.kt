/*
 * Bundles a chip's type, color set, size, state and optional icons for HDSChip.
 */
package kr.co.valrazo.designsystem.component.buttons.chip

import icon.IconPainterSource

data class HDSChipProperties(
    val type: ChipType,
    val style: ChipColor,
    val size: ChipSize,
    val state: ChipState,
    val leftIcon: IconPainterSource? = null,
    val rightIcon: IconPainterSource? = null,
)
