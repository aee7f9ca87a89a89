package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.viewpager2.widget.ViewPager2
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * The home tab's 랭킹 sub-tab shows the category chips of rankings/category-meta and the selected
 * category's ranking (rankings/{id}/details); another chip shows that category's ranking.
 */
@RunWith(RobolectricTestRunner::class)
class RankingFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun home(screen: MainActivity): BottomHomeFragment =
        screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name) as BottomHomeFragment

    @Test
    fun rankingSubTabShowsTheFirstCategoryAndAChipChangesTheList() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // valrazo.link://valrazo_rank_main (RankMainDeeplinkPolicy): the main screen on the home tab's 랭킹 sub-tab
        val screen = AppStart.launch("valrazo.link://valrazo_rank_main") as MainActivity
        assertTrue(home(screen).childFragmentManager.fragments.any { it is RankingFragment && it.isResumed })
        // data.json's rankings: 1 스킨/토너 (category 2: 1025 독도 토너, 다이브인 토너), 2 크림 (category 4), 3 스킨케어 (category 1)
        AppStart.textsOnceLaidOut(screen, "1025 독도 토너")
        var texts = AppStart.textsOnceLaidOut(screen, "스킨케어")
        assertTrue("$texts", listOf("카테고리별 랭킹", "스킨/토너", "크림", "스킨케어", "1025 독도 토너", "다이브인 토너").all { it in texts })
        assertFalse("$texts", "아토베리어365 크림" in texts)
        // the theme shortcuts of GET rankings
        assertTrue("$texts", listOf("스킨/토너 랭킹", "크림 랭킹", "스킨케어 전체 랭킹").all { it in texts })

        assertTrue(AppStart.tapText(screen.window.decorView, "크림"))
        texts = AppStart.textsOnceLaidOut(screen, "아토베리어365 크림")
        assertTrue("$texts", listOf("아토베리어365 크림", "자작나무 수분 크림").all { it in texts })
        assertFalse("$texts", "1025 독도 토너" in texts || "다이브인 토너" in texts)

        // the whole skincare category ranks the products of its sub-categories
        assertTrue(AppStart.tapText(screen.window.decorView, "스킨케어"))
        texts = AppStart.textsOnceLaidOut(screen, "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", listOf("다이브인 저분자 히알루론산 세럼", "1025 독도 토너", "아토베리어365 크림").all { it in texts })
        assertFalse("$texts", "쥬시 래스팅 틴트" in texts)
    }

    @Test
    fun homeTabOpenedOnTheRankingSubTabShowsTheRankingHome() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // from another tab back to the home tab on its 랭킹 sub-tab, as MainActivity.selectTabAndSubTab does
        screen.selectTab(MainTab.MY.position)
        screen.selectTabAndSubTab(MainTab.HOME.position, HomeSubTab.RANKING)
        AppStart.idle()
        assertEquals(MainTab.HOME, screen.selectedTab)
        val pager = home(screen).requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!
        assertEquals(1, pager.currentItem)
        assertTrue(home(screen).childFragmentManager.fragments.any { it is RankingFragment && it.isResumed })
    }
}
