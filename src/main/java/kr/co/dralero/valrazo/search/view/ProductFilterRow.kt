/*
 * A horizontally scrolling row of filter chips on a white background. The composable keeps no
 * selection state: each chip asks isSelected while composing, and a tap only reports the filter
 * through onChipClick. A chip's look changes only after the caller recomposes this row with a
 * predicate that answers differently. UNIQUE filters use the chip overload that takes text,
 * colour, state and icon directly, and all other kinds use the properties overload as small
 * trigger chips.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import icon.IconPainterSource.IconResource
import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChipProperties
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.ChipType
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChip
import model.FilterKind
import model.SearchFilter

@Composable
internal fun ProductFilterRow(
    filters: List<SearchFilter>,
    isSelected: (SearchFilter) -> Boolean,
    onChipClick: (SearchFilter) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .background(color = Color.White)
            .padding(vertical = 10.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No key is given, so items are tracked by index, and reordering the list reuses slots by
        // position rather than by filter.
        items(
            items = filters
        ) { groupFilter ->
            // Unique filters get a shopping-bag chip, the others a trigger chip
            if (groupFilter.kind == FilterKind.UNIQUE) {
                val iconPainterSource =  IconResource.Shoppingbag
                // The predicate is called once per chip per composition. True gives SELECTED, and
                // false gives ENABLED.
                val uniqueChipState = if (isSelected(groupFilter)) {
                    ChipState.SELECTED
                } else {
                    ChipState.ENABLED
                }
                // This overload takes the label, colour, state and end icon as separate arguments
                // instead of an HDSChipProperties.
                HDSChip(
                    chipText = groupFilter.label,
                    chipStyle = ChipColor.Primary,
                    chipState = uniqueChipState,
                    endIcon = iconPainterSource,
                    chipClick = { onChipClick(groupFilter) }
                )
            } else {
                val chipState = if (isSelected(groupFilter)) {
                    ChipState.SELECTED
                } else {
                    ChipState.ENABLED
                }
                // Same SELECTED or ENABLED choice as the unique branch, but packed into
                // HDSChipProperties with the Trigger type and Small size.
                HDSChip(
                    properties = HDSChipProperties(
                        type = ChipType.Trigger,
                        size = ChipSize.Small,
                        style = ChipColor.Primary,
                        state = chipState,
                    ),
                    text = groupFilter.label,
                    chipClick = { onChipClick(groupFilter) },
                )
            }
        }
    }
}
