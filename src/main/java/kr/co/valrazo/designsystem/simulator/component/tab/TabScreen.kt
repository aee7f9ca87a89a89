/*
 * Shows the design-system tab group over a fixed six-tab list. The Scrollable switch shows all six
 * tabs in scroll mode, or only the first three in fixed mode, and the Secondary switch swaps the
 * priority. The clicked index is kept in state and read back into both the tab group and a label
 * below it.
 */
package kr.co.valrazo.designsystem.simulator.component.tab

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.TabPriority
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.tab.hdsTabGroupWithPriority
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

private val tabs = listOf(
    TabItem("추천", highlightText = "NEW"),
    TabItem("랭킹", isNewAvailable = true),
    TabItem("어워드"),
    TabItem("이벤트"),
    TabItem("브랜드"),
    TabItem("카테고리"),
)

/** Tab group: tap a tab to select it; switches pick fixed/scrollable and the priority. */
@Composable
fun TabScreen(modifier: Modifier = Modifier) {
    // This value is not reset when the tab count shrinks; each read clamps it instead, so index 5
    // shows as 2 in fixed mode and returns as 5 when scrolling is switched on again.
    var selected by remember { mutableIntStateOf(0) }
    var scrollable by remember { mutableStateOf(true) }
    var secondary by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Scrollable", scrollable) { scrollable = it }
        SimulatorSwitch("Secondary", secondary) { secondary = it }
        hdsTabGroupWithPriority(
            tabs = if (scrollable) tabs else tabs.take(3),
            selectedTabIndex = selected.coerceAtMost(if (scrollable) tabs.lastIndex else 2),
            priority = if (secondary) TabPriority.SECONDARY else TabPriority.PRIMARY,
            type = if (scrollable) TabScrollMode.SCROLLABLE else TabScrollMode.FIXED,
            onTabClicked = { selected = it },
        )
        // Indexes the full list with the same clamp as the tab group, so the label names the tab
        // the group marks as selected.
        Text("Selected: ${tabs[selected.coerceAtMost(if (scrollable) tabs.lastIndex else 2)].label}")
    }
}
