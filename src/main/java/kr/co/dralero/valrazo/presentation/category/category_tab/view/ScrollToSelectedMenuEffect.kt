/*
 * Suspendable effect that resets both lists to their start. It first moves the menu list through
 * scrollToMenuView with index 0 and false, then moves the sub-menu list to item 0.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ScrollToSelectedMenuEffect(
    private val scrollEventEnabled: MutableState<Boolean>,
    private val menuSelectedIndex: MutableIntState,
    private val menuScrollState: LazyListState,
    private val subMenuScrollState: LazyListState,
) {
    suspend operator fun invoke() {
        // enableScrollEventView is reached only if both scrolls return normally.
        scrollEventEnabled.disableScrollEventView()
        scrollToMenuView(menuSelectedIndex, menuScrollState, 0, false)
        subMenuScrollState.scrollToItemView(0)
        scrollEventEnabled.enableScrollEventView()
    }
}
