package kr.co.dralero.valrazo.presentation.shopping.view

import androidx.lifecycle.ViewModelProvider
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingShortcutsViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** Jobs 61 and 62: the shopping link opens the main screen's shopping tab, which shows its sub-tabs and, first, the shopping home with the stand-in's banners and shortcuts. */
@RunWith(RobolectricTestRunner::class)
class ShoppingHomeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun shoppingTabOpensTheHomePageWithTheServersBannersAndShortcuts() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main") as MainActivity
        AppStart.idle()
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        var home: ShoppingHomeFragment? = null
        repeat(40) {
            home = home ?: tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().firstOrNull()
            if (home?.isScreenEmpty() != false) AppStart.idle()
        }
        // deal-events/shopping-tabs: the HOME and DEAL tabs have a page (SAMPLE and BRAND have none); HOME comes first
        val tabs = tab.binding.tabShopping
        assertEquals(listOf("쇼핑홈", "특가"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tab.binding.viewpagerShopping.currentItem)
        // shop/banners (2) in the rolling banner, shortcuts?type=SHOPPING (2) in the grid, in the server's order
        val shortcuts = ViewModelProvider(home!!)[ShoppingShortcutsViewModel::class.java]
        assertEquals(listOf("오늘특가", "샘플"), shortcuts.visibleItems.value!!.map { it.title })
        assertEquals(listOf("GOODS", "EVENT"), shortcuts.items.value!!.map { it.title })
        // the list's rows: the banner row, the shortcut row, the sections row (the remote-config shelves are off)
        assertEquals(3, home!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(kr.co.dralero.valrazo.R.id.rc_shopping)!!.adapter!!.itemCount)
    }

    @Test
    fun theLinksSubTabOpensThatPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main?tab=1") as MainActivity
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        repeat(20) { if (tab.binding.viewpagerShopping.currentItem == 0) AppStart.idle() }
        // deal-events/shopping-tabs: id 1 is 특가, the second page
        assertEquals(1, tab.binding.viewpagerShopping.currentItem)
    }
}
