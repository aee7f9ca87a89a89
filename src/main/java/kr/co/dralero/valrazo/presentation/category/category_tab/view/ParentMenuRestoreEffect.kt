/*
 * Suspendable effect that scrolls the menu list to a stored parent menu index, passing
 * menuSelectedIndex and true to scrollToMenuView; it must be invoked from a coroutine.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal class ParentMenuRestoreEffect(
    private val previousParentMenuIndex: Int,
    private val menuSelectedIndex: MutableIntState,
    private val menuScrollState: LazyListState,
) {
    suspend operator fun invoke() {
        scrollToMenuView(menuSelectedIndex, menuScrollState, previousParentMenuIndex, true)
    }
}
