package kr.co.valrazo.designsystem.component.buttons.chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icon.IconPainterSource

/** A chip's type, size, colours, state and leading icon, as the review recommendation names them (HDSChipProperties). */
data class ChipProperties(
    val type: ChipType,
    val size: ChipSize,
    val style: ChipColor,
    val state: ChipState,
    val iconPainterSource: IconPainterSource? = null,
)

/** A text chip of [color], [size] and [state] (HDSChip). */
@Composable
fun HdsChip(text: String, color: ChipColor, size: ChipSize, state: ChipState, onClick: () -> Unit, modifier: Modifier = Modifier) =
    HDSChip(chipText = text, modifier = modifier, chipStyle = color, chipSize = size, chipState = state, chipClick = onClick)

/** The chip of [chipProperties] (HDSChip). */
@Composable
fun HdsChip(chipProperties: ChipProperties, text: String, onClick: () -> Unit, modifier: Modifier = Modifier) = HDSChip(
    properties = HDSChipProperties(
        type = chipProperties.type,
        style = chipProperties.style,
        size = chipProperties.size,
        state = chipProperties.state,
        leftIcon = chipProperties.iconPainterSource,
    ),
    text = text,
    modifier = modifier,
    chipClick = onClick,
)
