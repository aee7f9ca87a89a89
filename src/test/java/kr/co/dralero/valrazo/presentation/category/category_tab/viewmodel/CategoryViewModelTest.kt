/*
 * Loads the category tab's view model twice: once against the server and once against an address
 * it cannot reach. It checks the menus and the flat sub-menu list the view model builds, where
 * each menu's id is the index of its header in that list.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel

import app.api.ApiService
import menu.DividerSubMenuItem
import menu.HeaderSubMenuItem
import menu.PlainTextSubMenuItem
import network.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The rules the category tab rests on: a menu's id is its header's position; a failed load leaves no menus (the error state). */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Sends Refresh, then polls up to 50 idle passes for isLoading to clear. It returns the last
     * state read even if loading never ends.
     */
    private fun loaded(vm: CategoryViewModel): CategoryViewModel.UiState {
        vm.dispatch(ViewIntent.Refresh)
        repeat(50) { if (!vm.menuState.value.isLoading) return vm.menuState.value; AppStart.idle() }
        return vm.menuState.value
    }

    @Test
    fun menuIdsAreTheirHeadersPositions() {
        val state = loaded(CategoryViewModel(SignIn.component().api(ApiService::class.java)))
        assertEquals(listOf("스킨케어", "메이크업", "이너뷰티"), state.menus.map { it.name })
        // Each menu's id indexes its header in subMenuItems. The header's image URL ends in A, B
        // or C according to the menu's order.
        state.menus.forEach { assertEquals(HeaderSubMenuItem(it.name, "https://img.example/cat/" + "ABC"[state.menus.indexOf(it)] + ".png"), state.subMenuItems[it.id]) }
        // Worked example: the first header sits at 0 and a divider at 4 closes its group. 메이크업's
        // header therefore sits at 5 with 립 at 6, and 이너뷰티's header sits at 8.
        assertEquals(listOf(0, 5, 8), state.menus.map { it.id })
        assertEquals(DividerSubMenuItem, state.subMenuItems[4])
        assertEquals(PlainTextSubMenuItem("립"), state.subMenuItems[6])
    }

    @Test
    fun unreachableServerLeavesNoMenus() {
        // A client with the same session but an unreachable base address. Its failed load must
        // leave nothing loading and no menus or items.
        val api = ApiServiceFactory(SignIn.component().session()).create("http://127.0.0.1:1/", ApiService::class.java)
        val state = loaded(CategoryViewModel(api))
        assertTrue(!state.isLoading && state.menus.isEmpty() && state.subMenuItems.isEmpty())
    }
}
