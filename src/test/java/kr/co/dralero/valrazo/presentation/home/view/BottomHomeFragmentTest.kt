package kr.co.dralero.valrazo.presentation.home.view

import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The home tab of the main screen shows the search bar, the cart badge and the sub-tab pager. */
@RunWith(RobolectricTestRunner::class)
class BottomHomeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun homeTab(screen: MainActivity): BottomHomeFragment =
        screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name) as BottomHomeFragment

    @Test
    fun homeTabShowsSearchBarAndSubTabs() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val home = homeTab(screen)
        val texts = AppStart.screenTexts(screen)
        // the search bar (hint or a recommended keyword of search/recommend-products) and the cart button
        assertTrue("$texts", "[search_bar]" in texts && "[cart]" in texts)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_home)!!
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // deal-events/home runs a deal event ("오늘의 특가"); the popup store is off in remote config
        val names = listOf(R.string.home_tab, R.string.ranking_tab, R.string.event_tab, 0, R.string.award_tab, R.string.makeup_tab)
            .map { if (it == 0) "오늘의 특가" else screen.getString(it) }
        assertEquals(names, titles)
        // status/landing opens the HOME sub-tab first
        assertEquals(0, home.requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!.currentItem)
    }

    @Test
    fun askedSubTabIsShown() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        screen.selectTab(MainTab.MY.position)
        screen.selectTabAndSubTab(MainTab.HOME.position, HomeSubTab.RANKING)
        AppStart.idle()
        val pager = homeTab(screen).requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!
        assertEquals(1, pager.currentItem)
        // the ranking home is the page
        assertTrue(homeTab(screen).childFragmentManager.fragments.any { it.javaClass.simpleName == "RankingFragment" && it.isResumed })
    }

    @Test
    fun aSubTabThatIsOffLeavesThePageAsItIs() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // the popup store's sub-tab is off in remote config: asking for it changes nothing
        screen.selectTabAndSubTab(MainTab.HOME.position, HomeSubTab.POPUP_STORE)
        AppStart.idle()
        assertEquals(0, homeTab(screen).requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!.currentItem)
    }

    @Test
    fun awardLinkOpensTheHomeTabOnTheAwardSubTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // the app link valrazo.link://valrazo_award (ValraZoAwardPolicy) -> main screen, home tab, award sub-tab
        val screen = AppStart.launch("valrazo.link://valrazo_award") as MainActivity
        AppStart.idle()
        assertEquals(MainTab.HOME, screen.selectedTab)
        assertEquals(4, homeTab(screen).requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!.currentItem)
    }

    @Test
    fun cartBadgeCountsTheCartAndOpensIt() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // two goods in jiyoon's cart (user 1) and one only kept for a direct purchase, which does not count
        val items = listOf(false, false, true).map {
            AppStart.store().insert("cart_items", JsonParser.parseString("""{"user_index": 1, "goods_index": 1, "is_temp": $it}""").asJsonObject)
        }
        try {
            val screen = AppStart.launch() as MainActivity
            AppStart.idle()
            // commerce/users/me/cart-count -> the badge over the cart button
            val texts = AppStart.screenTexts(screen)
            assertEquals("$texts", "2", texts[texts.indexOf("[cart]") + 1])
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            assertTrue(AppStart.tapText(homeTab(screen).requireView(), "[cart]"))
            AppStart.idle()
            assertEquals("valrazo://cart", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
            // status/landing's newest notice is later than any the member has looked at: the my tab's bar marks it
            screen.selectTab(MainTab.MY.position)
            AppStart.idle()
            assertTrue("${AppStart.screenTexts(screen)}", "N" in AppStart.screenTexts(screen))
        } finally {
            items.forEach { AppStart.store().remove("cart_items", it.get("id").asInt) }
        }
    }
}
