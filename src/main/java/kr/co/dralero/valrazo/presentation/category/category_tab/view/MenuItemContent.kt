/*
 * Draws one entry of the menu list and handles a tap on it. The selected highlight comes from the
 * shared menuSelectedIndex state. A tap dispatches MenuSelectIntent and then calls showToastView.
 * After that it launches a coroutine that scrolls the sub-menu list to this menu's subMenuIndex,
 * then scrolls the menu list to this entry.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.MenuSelectIntent
import menu.Menu
import model.ViewIntent

@Composable
internal fun MenuItemContent(
    index: Int,
    menus: List<Menu>,
    menuSelectedIndex: MutableIntState,
    dispatchViewIntent: (ViewIntent) -> Unit,
    coroutineScope: CoroutineScope,
    scrollExceptionHandler: CoroutineExceptionHandler,
    context: Context,
    scrollEventEnabled: MutableState<Boolean>,
    subMenuScrollState: LazyListState,
    menuScrollState: LazyListState,
) {
    // index must lie within menus, or this throws IndexOutOfBoundsException.
    val menu = menus[index]
    MenuView(
        menu = menu,
        isSelected = index == menuSelectedIndex.value,
        modifier = Modifier.clickable {
            dispatchViewIntent(
                MenuSelectIntent(menu = menu)
            )
            context.showToastView()

            // Failures in this scroll sequence go to scrollExceptionHandler. enableScrollEventView
            // runs only after both scrolls return normally.
            coroutineScope.launch(scrollExceptionHandler) {
                scrollEventEnabled.disableScrollEventView()
                val subMenuIndex = menu.subMenuIndex
                subMenuScrollState.scrollToItemView(subMenuIndex)
                scrollToMenuView(menuSelectedIndex, menuScrollState, index, true)
                scrollEventEnabled.enableScrollEventView()
            }
        }
    )
}
