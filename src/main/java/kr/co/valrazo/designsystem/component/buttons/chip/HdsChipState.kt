package kr.co.valrazo.designsystem.component.buttons.chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icon.IconPainterSource

/** A chip's state, as the brand's category filter names it. */
typealias HdsChipState = ChipState

/** A default chip of [text] with [icon] on its right, in [chipState] (HDSChip). */
@Composable
fun HdsChip(
    text: String,
    icon: IconPainterSource?,
    chipState: HdsChipState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = HDSChip(chipText = text, modifier = modifier, endIcon = icon, chipState = chipState, chipClick = onClick)
