/*
 * Zero-argument click callback bound to one SubMenu. Each call wraps that sub-menu in
 * SubMenuSelectIntent and passes it to the supplied dispatcher.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.SubMenuSelectIntent
import menu.SubMenu
import model.ViewIntent

internal class SubMenuClickAction(
    private val dispatchViewIntent: (ViewIntent) -> Unit,
    private val subMenu: SubMenu
) : () -> Unit {

    override fun invoke() {
        dispatchViewIntent(
            SubMenuSelectIntent(subMenu = subMenu)
        )
    }
}
