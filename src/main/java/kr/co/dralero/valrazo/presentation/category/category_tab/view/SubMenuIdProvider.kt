/*
 * Maps a sub-menu index to its id as Any; an out-of-range index throws.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import menu.SubMenu

internal class SubMenuIdProvider(
    private val subMenus: List<SubMenu>
) : (Int) -> Any {

    override fun invoke(subMenuIndex: Int): Any = subMenus[subMenuIndex].id
}
