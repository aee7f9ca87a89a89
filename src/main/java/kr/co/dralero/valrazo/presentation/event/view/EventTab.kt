/*
 * Two composables draw event filters: a row of chips for event states and a scrollable row of tabs
 * for names. Both read their lists and the selected index through lambdas and mark the item at
 * that index. They report a click with the item's label and index only when that index differs
 * from the current selection, so tapping the active item does nothing.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChipGroup
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChip
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.tab.TabPriority
import kr.co.valrazo.designsystem.component.tab.hdsTabGroupWithPriority

import model.EventState

@Composable
fun EventStateChip(
    eventStates: () -> List<EventState>,
    selectedIndex: () -> Int,
    chipClick: (String, Int) -> Unit,
) {
    HDSChipGroup { onChipClick ->
        eventStates().forEachIndexed { index, eventState ->
            item {
                HDSChip(
                    chipText = eventState.stateName,
                    chipSize = ChipSize.Default,
                    chipState = if (selectedIndex() == index) ChipState.SELECTED else ChipState.ENABLED,
                    chipStyle = ChipColor.Default,
                    chipClick = {
                        if (selectedIndex() != index) {
                            // The chip group's own handler runs before the caller's callback. For
                            // example, with selectedIndex() at 1, tapping chip 2 fires both, and
                            // tapping chip 1 fires neither.
                            onChipClick(index)
                            chipClick(eventState.stateName, index)
                        }
                    },
                )
            }
        }
    }
}

@Composable
fun EventTab(
    selectedIndex: () -> Int,
    tabNames: () -> List<String>,
    tabClick: (String,Int) -> Unit,
) {
    hdsTabGroupWithPriority(
        tabs = tabNames().map {
            TabItem(title = it)
        },
        selectedTabIndex = selectedIndex(),
        modifier = Modifier.fillMaxWidth(),
        type = TabScrollMode.SCROLLABLE,
        priority = TabPriority.TERTIARY,
        onTabClicked = {
            if (selectedIndex() != it) {
                // The name is looked up again in tabNames() when the tab is clicked, so the index
                // must fit the list as it is at that moment.
                tabClick(tabNames()[it],it)
            }
        },
    )
}
