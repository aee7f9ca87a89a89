package kr.co.valrazo.designsystem.component.tab

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One tab: its title, the "new" dot and the highlight text drawn above it. */
data class TabItem(
    val title: String,
    val isNewAvailable: Boolean = false,
    val highlightText: String = "",
) {
    val label: String get() = title
}

/** Emphasis of a tab group: its height and whether the selected tab is underlined. */
enum class TabPriority(val size: TabHeight, val showIndicator: Boolean) {
    PRIMARY(TabHeight.L, true),
    SECONDARY(TabHeight.M, true),
    TERTIARY(TabHeight.S, false),
}

/** Where a tab sits in its row. */
data class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width
}

/** Height of the tab row. */
val TabHeight.height: Dp get() = getHeight_D9Ej5fM().dp
