package kr.co.dralero.valrazo.presentation.event.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.shopping.view.BottomShoppingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/** The event list: the home tab's EVENT sub-tab and the shopping tab's EVENT sub-tab, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of all the rows of [list], laid out at full height (the screen shows only the first few). */
    private fun allRows(list: View): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return texts(list)
    }

    /** The texts of the event page (category tab and list) once [label] is among them and [gone] (a row leaving) is not. */
    private fun pageOnceShown(screen: MainActivity, label: String, gone: String? = null): List<String> {
        var shown = emptyList<String>()
        repeat(30) {
            val page = screen.findViewById<View>(R.id.swipeRefreshLayout)
            shown = if (page == null) emptyList() else texts(page)
            if (label in shown && gone !in shown) return shown
            AppStart.idle()
        }
        return shown
    }

    @Test
    fun eventSubTabListsTheEventsOfACategoryAndOpensOne() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch() as MainActivity
        val tabs = screen.findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == screen.getString(R.string.event_tab) }.select()
        // the list opens on category 3 (GET events?categoryIndex=3) with the category tab (GET events/categories) above it
        var texts = pageOnceShown(screen, "롬앤 틴트 100명 증정")
        // no "data_receive_fail" dialog: the last dialog is the loading spinner, dismissed
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        // its event, then the sponsored (AD) row the stand-in places in category 3 (ad event 2); the period is the
        // adapter's "start ~ end, ~HH:mm까지", empty for the AD row (its event has no start date)
        assertEquals(listOf("체험단", "리뷰 이벤트", "증정 이벤트", "출석 이벤트", "롬앤 신상 틴트 증정", "롬앤", "2025.03.01 ~ 2099.06.30, ~23:59까지",
            "롬앤 틴트 100명 증정", "롬앤", ""), texts)
        // another category
        AppStart.textView(screen.findViewById(R.id.eventCategoryTab)!!, "체험단")!!.performClick()
        texts = pageOnceShown(screen, "라운드랩 독도 토너 체험단", gone = "롬앤 신상 틴트 증정")
        assertEquals(listOf("체험단", "리뷰 이벤트", "증정 이벤트", "출석 이벤트", "라운드랩 독도 토너 체험단", "라운드랩", "2025.01.01 ~ 2099.12.31, ~23:59까지"), texts)
        // a row opens its event page
        (AppStart.textView(screen.findViewById(R.id.eventRecyclerView)!!, "라운드랩 독도 토너 체험단")!!.parent as View).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.event.view.EventContentActivity", next.component!!.className)
        assertEquals(1, next.getIntExtra("event_index", 0))
        // a category without events (harmless mistake): the list empties and the failure dialog shows
        AppStart.textView(screen.findViewById(R.id.eventCategoryTab)!!, "출석 이벤트")!!.performClick()
        texts = pageOnceShown(screen, "출석 이벤트", gone = "라운드랩 독도 토너 체험단")
        assertEquals(listOf("체험단", "리뷰 이벤트", "증정 이벤트", "출석 이벤트"), texts)
        repeat(10) { AppStart.idle() }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(screen.getString(R.string.data_receive_fail) in texts(dialog.window!!.decorView))
    }

    /** The shopping tab's EVENT sub-tab (deal-events/shopping-tabs code EVENT): every event (index 5), no category tab. */
    @Test
    fun shoppingEventSubTabListsEveryEventAndOpensOne() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main") as MainActivity
        val shopping = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        val tabs = shopping.binding.tabShopping
        repeat(30) { if (tabs.tabCount < 3) AppStart.idle() }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "이벤트" }.select()
        var page: EventFragment? = null
        var shown = emptyList<String>()
        repeat(40) {
            page = page ?: shopping.childFragmentManager.fragments.filterIsInstance<EventFragment>().firstOrNull()
            shown = page?.view?.let { allRows(it.findViewById(R.id.eventRecyclerView)!!) }.orEmpty()
            if ("라운드랩 독도 토너 체험단" !in shown) AppStart.idle()
        }
        // GET events (categoryIndex 0: all), newest first; the categories stay hidden and pull-to-refresh is on here
        assertEquals(listOf("롬앤 신상 틴트 증정", "롬앤", "2025.03.01 ~ 2099.06.30, ~23:59까지", "에스트라 크림 리뷰 이벤트", "에스트라", "2024.01.01 ~ 2024.01.31, ~24:00까지",
            "라운드랩 독도 토너 체험단", "라운드랩", "2025.01.01 ~ 2099.12.31, ~23:59까지"), shown)
        val view = page!!.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.eventCategoryTab)!!.visibility)
        assertTrue(view.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isEnabled)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        (AppStart.textView(view.findViewById(R.id.eventRecyclerView)!!, "에스트라 크림 리뷰 이벤트")!!.parent as View).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EventContentActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("event_index", 0))
    }

    /**
     * With the premium DA on, the home EVENT page's category 3 shows the premium banner (temp/premium-banner-ads/random-ad)
     * above its events and the sponsored row placed in it; the banner's event and the row open their ad event pages.
     */
    @Test
    fun premiumBannerAndTheSponsoredRowOpenTheirAdEvents() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("event_premium_da_on_off" to true))
        try {
            SignIn.asUser("minho@example.com", "minho2024")
            val screen = AppStart.launch() as MainActivity
            val tabs = screen.findViewById<TabLayout>(R.id.tab_home)!!
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == screen.getString(R.string.event_tab) }.select()
            pageOnceShown(screen, "이번 주 프리미엄 체험")
            val list = screen.findViewById<View>(R.id.eventRecyclerView)!!
            var texts = allRows(list)
            repeat(30) { if ("롬앤 틴트 100명 증정" !in texts) { AppStart.idle(); texts = allRows(list) } }
            // the banner (its title, its ad event's prize), then category 3's event, then the sponsored (AD) row
            assertEquals(listOf("이번 주 프리미엄 체험", "다이브인 세럼 50ml",
                "롬앤 신상 틴트 증정", "롬앤", "2025.03.01 ~ 2099.06.30, ~23:59까지", "롬앤 틴트 100명 증정", "롬앤", ""), texts)
            val app = shadowOf(RuntimeEnvironment.getApplication())
            app.clearNextStartedActivities()
            AppStart.textView(list, "다이브인 세럼 50ml")!!.performClick()
            var next = app.nextStartedActivity
            assertEquals(AdEventContentActivity::class.java.name, next.component!!.className)
            assertEquals(1, next.getIntExtra("adId", 0))
            allRows(list)
            (AppStart.textView(list, "롬앤 틴트 100명 증정")!!.parent as View).performClick()
            next = app.nextStartedActivity
            assertEquals(AdEventContentActivity::class.java.name, next.component!!.className)
            assertEquals(2, next.getIntExtra("adId", 0))
            assertEquals(2, next.getIntExtra("creativeId", 0))
        } finally {
            FirebaseRemoteConfig.getInstance().setValues(mapOf("event_premium_da_on_off" to false))
        }
    }
}
