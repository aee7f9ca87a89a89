/*
 * Maps a menu index to that menu's title as Any; an out-of-range index throws.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import menu.Menu

internal class MenuTitleProvider(
    private val menus: List<Menu>,
) : (Int) -> Any {

    override fun invoke(menuIndex: Int): Any = menus[menuIndex].title
}
