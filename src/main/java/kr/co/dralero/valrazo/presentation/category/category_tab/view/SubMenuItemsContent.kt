/*
 * Renders one row of the sub menu list, chosen by the runtime type of the entry at the given
 * index. Header entries get a click action and a SubMenuPositionListener, which can change the
 * selected main menu as they move while scrolling. Plain text entries only get a click handler,
 * and dividers have no interaction. Apart from subMenus and dispatchViewIntent, every constructor
 * value is only handed on to the listener, so one instance serves every row.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import categorymenu.CategoryMenu
import categorymenu.DividerSubMenuItem
import categorymenu.HeaderSubMenuItem
import app.identity.Identifiable
import categorymenu.PlainTextSubMenuItem
import kotlinx.coroutines.CoroutineScope

internal class SubMenuItemsContent(
    private val subMenus: List<Identifiable>,
    private val dispatchViewIntent: (ViewIntent) -> Unit,
    private val scrollEventEnabled: MutableState<Boolean>,
    private val subMenuScrollState: LazyListState,
    private val menuSelectedIndex: MutableIntState,
    private val menus: List<CategoryMenu>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val menuScrollState: LazyListState
) {

    @Composable
    fun Content(index: Int) {
        // The index must lie within subMenus, and an index outside that range throws.
        val subMenu: Identifiable = subMenus[index]
        // Entries that match none of the three types emit nothing, so their item takes no space.
        if (subMenu is HeaderSubMenuItem) {
            // Only headers get the position listener, because it casts its sub menu to
            // HeaderSubMenuItem.
            HeaderSubMenuView(
                subMenu = subMenu,
                modifier = Modifier.clickable(
                    onClick = SubMenuClickAction(
                        dispatchViewIntent = dispatchViewIntent,
                        subMenu = subMenu
                    )
                ).onGloballyPositioned(
                    SubMenuPositionListener(
                        scrollEventEnabled = scrollEventEnabled,
                        subMenuScrollState = subMenuScrollState,
                        menuSelectedIndex = menuSelectedIndex,
                        subMenu = subMenu,
                        dispatchViewIntent = dispatchViewIntent,
                        menus = menus,
                        coroutineScope = coroutineScope,
                        subMenuIndex = index,
                        context = context,
                        menuScrollState = menuScrollState
                    )
                )
            )
        } else if (subMenu is PlainTextSubMenuItem) {
            // Plain text rows are only clickable and never change the selected main menu.
            PlainTextSubMenuView(
                subMenu = subMenu,
                modifier = Modifier.clickable(
                    onClick = SubMenuClickHandler(
                        dispatchViewIntent = dispatchViewIntent,
                        subMenu = subMenu
                    )
                )
            )
        } else if (subMenu is DividerSubMenuItem) {
            // Dividers get neither click nor position handling.
            DividerSubMenuView()
        }
    }
}
