package kr.co.dralero.valrazo.presentation.category.category_tab.view

import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The link valrazo.link://category opens the main screen's category tab: the stand-in's categories as menus and sub menus. */
@RunWith(RobolectricTestRunner::class)
class BottomCategoryFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun categoryLinkShowsTheCategoriesOfTheServer() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://category") as MainActivity
        assertEquals(MainTab.CATEGORY, screen.selectedTab)
        val texts = AppStart.textsOnceLaidOut(screen, "스킨케어")
        // categories of data.json: the 3 first-level ones as menus, and the first group's sub-categories (the rest is below the fold)
        assertTrue("$texts", listOf("카테고리", "스킨케어", "메이크업", "이너뷰티", "스킨/토너", "에센스/세럼", "크림").all { it in texts })
    }
}
