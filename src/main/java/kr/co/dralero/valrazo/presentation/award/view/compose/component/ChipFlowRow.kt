/*
 * Two small chip helpers. ChipFlowRow wraps FlowRow so that its children wrap onto new rows with
 * the given gaps. SelectChip maps its flags onto the HDSChip states and drops clicks while
 * disabled.
 */
package kr.co.dralero.valrazo.presentation.award.view.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChip

/** Chips laid out in rows that wrap, [horizontalSpacing] and [verticalSpacing] apart. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipFlowRow(
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    content: @Composable () -> Unit,
) {
    // spacedBy puts the gap only between neighbouring items and rows, not at the edges.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    ) { content() }
}

/** A chip that shows whether it [isSelected]; a disabled one takes no click. */
@Composable
fun SelectChip(
    text: String,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) = HDSChip(
    chipText = text,
    chipState = when {
        // Disabled is checked first, so a chip that is both selected and disabled shows DISABLED.
        !enabled -> ChipState.DISABLED
        isSelected -> ChipState.SELECTED
        else -> ChipState.ENABLED
    },
    chipClick = { if (enabled) onClick() },
)
