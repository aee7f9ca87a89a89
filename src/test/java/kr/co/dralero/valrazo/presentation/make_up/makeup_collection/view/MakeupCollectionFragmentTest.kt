package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment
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

/**
 * Job 119: the home's 메이크업 sub-tab shows the makeup page (makeup/tabs/makeup/page): its cards and its makeup
 * products; a card opens its link. valrazo.link://valrazo_makeup_main opens the same sub-tab.
 */
@RunWith(RobolectricTestRunner::class)
class MakeupCollectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun homeTab(screen: MainActivity): BottomHomeFragment =
        screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name) as BottomHomeFragment

    @Test
    fun makeupSubTabShowsThePageCardsAndACardOpensItsLink() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val tabs = homeTab(screen).requireView().findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == "메이크업" }.select()
        // data.json's makeup_page: its title and two cards; its products are the store's makeup (B...) products
        val texts = AppStart.textsOnceLaidOut(screen, "쥬시 래스팅 틴트 발색 보기")
        assertTrue("$texts", listOf("쥬시 래스팅 틴트 발색 보기", "발색 사진 올리고 메이크업 선물 받기", "쥬시 래스팅 틴트").all { it in texts })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "쥬시 래스팅 틴트 발색 보기"))
        AppStart.idle()
        // the card's link valrazo://product?id=4 opens the product screen of product 4
        val next = app.nextStartedActivity
        val extras = next.extras!!.keySet().associateWith { next.extras!!.get(it).toString() }
        assertTrue("$next $extras", next.component!!.className.endsWith("ProductDetailActivity") && "4" in extras.values)
        // the giveaway card's link valrazo://makeup_giveaway?event_id=1 opens the makeup giveaway (job 123)
        assertTrue(AppStart.tapText(screen.window.decorView, "발색 사진 올리고 메이크업 선물 받기"))
        AppStart.idle()
        val giveaway = app.nextStartedActivity
        assertTrue("$giveaway", giveaway.component!!.className.endsWith("MakeupGiveawayActivity") && giveaway.dataString!!.endsWith("makeup_giveaway?event_id=1"))

        // the app link opens the main screen on the home tab's makeup sub-tab
        val linked = AppStart.launch("valrazo.link://valrazo_makeup_main") as MainActivity
        AppStart.idle()
        assertEquals(MainTab.HOME, linked.selectedTab)
        val pager = homeTab(linked).requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!
        val linkedTabs = homeTab(linked).requireView().findViewById<TabLayout>(R.id.tab_home)!!
        assertEquals("메이크업", linkedTabs.getTabAt(pager.currentItem)!!.text.toString())
    }
}
