/*
 * Pairs a chip name with a selection mode, which defaults to single selection.
 */
package kr.co.valrazo.designsystem.component.buttons.chip

data class PreviewChip(
    val type: ChipSelectionMode = ChipSelectionMode.Single,
    val name: String,
)
