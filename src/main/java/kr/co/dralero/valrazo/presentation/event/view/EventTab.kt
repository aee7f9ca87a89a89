package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChipGroup
import kr.co.valrazo.designsystem.component.buttons.chip.hdsChip
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.tab.TabType
import kr.co.valrazo.designsystem.component.tab.hdsTabGroupWithPriority

import model.EventState

/**
 * selectedIndex is a lambda that is read once per chip and again inside the click, so each chip is
 * drawn and checked against the latest selection.
 */
@Composable
fun EventStateChip(
    eventStates: () -> List<EventState>,
    selectedIndex: () -> Int,
    chipClick: (String, Int) -> Unit,
) {
    HDSChipGroup { onChipClick ->
        eventStates().forEachIndexed { index, eventState ->
            item {
                hdsChip(
                    text = eventState.stateName,
                    size = ChipSize.B,
                    chipState = if (selectedIndex() == index) ChipState.SELECTED else ChipState.ENABLED,
                    chipColor = ChipColor.NORMAL,
                    onClick = {
                        if (selectedIndex() != index) {
                            // Tapping the chip that is already selected does nothing. Only a
                            // change of selection reaches the chip group and then chipClick, with
                            // the state name and index.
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
        contents = tabNames().map {
            TabItem(title = it)
        },
        selectedIndex = selectedIndex(),
        modifier = Modifier.fillMaxWidth(),
        scrollMode = TabScrollMode.SCROLLABLE,
        tabType = TabType.TERTIARY_M,
        edgeFade = true,
        onTabClick = {
            if (selectedIndex() != it) {
                // tabNames() is read again at click time, so the tapped index is looked up in the
                // current list. A tap on the selected tab is ignored.
                tabClick(tabNames()[it],it)
            }
        },
    )
}
