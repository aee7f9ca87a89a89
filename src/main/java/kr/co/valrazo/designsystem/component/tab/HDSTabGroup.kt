package kr.co.valrazo.designsystem.component.tab

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A tab group's emphasis and height, as its callers name them. */
enum class TabStyle(val priority: TabPriority) {
    PRIMARY_L(TabPriority.PRIMARY),
    SECONDARY_M(TabPriority.SECONDARY),
    TERTIARY_S(TabPriority.TERTIARY),
}

/** The tab group of [tabs] with [selectedIndex] chosen, drawn in [style] (hdsTabGroup). */
@Composable
fun HDSTabGroup(
    tabs: List<TabItem>,
    selectedIndex: Int,
    style: TabStyle,
    scrollMode: TabScrollMode,
    modifier: Modifier = Modifier,
    onTabClicked: (Int) -> Unit = {},
) = hdsTabGroup(
    tabs = tabs,
    selectedTabIndex = selectedIndex,
    modifier = modifier,
    type = scrollMode,
    size = style.priority.size,
    showIndicator = style.priority.showIndicator,
    onTabClicked = onTabClicked,
)
