/*
 * Reacts to layout changes of a header row and keeps the selected main menu in step with the sub
 * menu scroll. A header above its parent's middle selects its own menu, and a header at or below
 * the middle can step the selection back one menu. Each change dispatches a MenuSelectIntent,
 * calls showToastView and launches an effect on the main menu list state. Nothing runs while
 * scrollEventEnabled is false, which is the flag that MenuScrollCoroutine clears around its
 * scroll.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import categorymenu.CategoryMenu
import categorymenu.HeaderSubMenuItem
import app.identity.Identifiable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.MenuSelectIntent

class SubMenuPositionListener(
    private val scrollEventEnabled: MutableState<Boolean>,
    private val subMenuScrollState: LazyListState,
    private val menuSelectedIndex: MutableIntState,
    private val subMenu: Identifiable,
    private val dispatchViewIntent: (ViewIntent) -> Unit,
    private val menus: List<CategoryMenu>,
    private val coroutineScope: CoroutineScope,
    private val subMenuIndex: Int,
    private val context: Context,
    private val menuScrollState: LazyListState
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        onLayoutChanged(
            layoutCoordinates = layoutCoordinates
        )
    }

    /**
     * This requires subMenu to be a HeaderSubMenuItem whose index points into menus, because the
     * casts below throw otherwise.
     */
    private fun onLayoutChanged(layoutCoordinates: LayoutCoordinates) {
        val scrollEventDisabled: Boolean = !scrollEventEnabled.value
        // When the sub menu list is scrolled fully to the top, the selection is left as it is.
        val reachedTop =
            subMenuScrollState.firstVisibleItemIndex == 0 && subMenuScrollState.firstVisibleItemScrollOffset == 0
        val parentCoordinates = layoutCoordinates.parentLayoutCoordinates

        if (!scrollEventDisabled && !reachedTop && parentCoordinates != null) {
            val height = parentCoordinates.size.height
            val middleHeight = height / 2
            // The y position is measured within the parent: with a parent height of 1000px the
            // threshold is 500, so a header at y 420 counts as being in the upper half.
            val yOffset = layoutCoordinates.positionInParent().y
            if (yOffset < middleHeight) {
                // The selection only moves forward here: with a selected index of 1 and a header
                // index of 3, menus[3] is selected, and a selected index of 3 or more does
                // nothing.
                if (menuSelectedIndex.value < (subMenu as HeaderSubMenuItem).index) {
                    dispatchViewIntent(
                        MenuSelectIntent(
                            menu = menus[(subMenu as HeaderSubMenuItem).index]
                        )
                    )
                    showToastView(
                        context = context
                    )
                    coroutineScope.launch {
                        SubMenuSelectEffect(
                            subMenu = subMenu,
                            menuSelectedIndex = menuSelectedIndex,
                            menuScrollState = menuScrollState
                        ).invoke()
                    }
                }
            } else {
                val selectedMenu = menus[(subMenu as HeaderSubMenuItem).index]
                // The menuIndex is the menu before this header's, and for header index 0 it is -1,
                // so getOrNull gives null and nothing happens.
                val menuIndex = (subMenu as HeaderSubMenuItem).index - 1
                val previousMenu = menus.getOrNull(menuIndex)
                if (subMenuIndex == selectedMenu.id && menuSelectedIndex.value > menuIndex && previousMenu != null) {
                    dispatchViewIntent(
                        MenuSelectIntent(
                            menu = previousMenu
                        )
                    )
                    showToastView(
                        context = context
                    )
                    coroutineScope.launch {
                        ParentMenuRestoreEffect(
                            menuIndex = menuIndex,
                            menuSelectedIndex = menuSelectedIndex,
                            menuScrollState = menuScrollState
                        ).invoke()
                    }
                }
            }
        }
    }
}
