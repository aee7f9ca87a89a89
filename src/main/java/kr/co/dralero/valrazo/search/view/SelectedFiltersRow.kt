/*
 * A horizontally scrolling row of chips for filters already chosen, each drawn as SELECTED with a
 * close icon whatever the filter is. A tap only reports the filter through onChipClick. Removing
 * it is left to the caller, which must pass a new list for the chip to disappear.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icon.IconPainterSource.IconResource
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChip
import model.SearchFilter

@Composable
fun SelectedFiltersRow(
    selectedFilters: List<SearchFilter>,
    onChipClick: (SearchFilter) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .padding(vertical = 10.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Chips follow list order, and no key is given, so they are tracked by index.
        items(
            items = selectedFilters
        ) { filter ->
            HDSChip(
                chipText = filter.label,
                chipState = ChipState.SELECTED,
                endIcon = IconResource.Close,
                chipClick = { onChipClick(filter) }
            )
        }
    }
}
