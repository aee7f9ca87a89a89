/*
 * Suspendable effect that scrolls the menu list to the parent entry of a selected sub-menu.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import menu.ChildSubMenu
import menu.SubMenu

internal class SubMenuSelectEffect(
    private val subMenu: SubMenu,
    private val menuSelectedIndex: MutableIntState,
    private val menuScrollState: LazyListState,
) {
    suspend operator fun invoke() {
        // subMenu must be a ChildSubMenu; any other SubMenu throws ClassCastException here, before
        // any scrolling.
        val parentIndex = (subMenu as ChildSubMenu).parentIndex
        scrollToMenuView(menuSelectedIndex, menuScrollState, parentIndex, true)
    }
}
