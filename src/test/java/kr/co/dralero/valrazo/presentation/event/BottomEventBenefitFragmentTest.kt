package kr.co.dralero.valrazo.presentation.event

import kr.co.dralero.valrazo.R
import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The benefit link opens the main screen on the EVENT_BENEFIT tab: its sub-tabs, the total sub-tab's sections from the
 * stand-in, and each other sub-tab's own list (the coupon sub-tab's web view).
 */
@RunWith(RobolectricTestRunner::class)
class BottomEventBenefitFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun benefitLinkShowsTheSubTabsAndTheirContent() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch("valrazo.link://valrazo_benefit_main") as MainActivity
        val tab = main.supportFragmentManager.findFragmentByTag(MainTab.EVENT_BENEFIT.name)
        assertTrue("$tab", tab is BottomEventBenefitFragment && tab.isVisible)
        // the total sub-tab: recommendation, point and promotion sections (benefits/recommendations, benefits/points, deal-events/plannings)
        val total = AppStart.textsOnceLaidOut(main, "겨울 보습 기획전")
        assertTrue(total.toString(), total.containsAll(listOf("전체", "무료체험", "포인트", "쿠폰", "기획전", "이벤트")))
        assertTrue(total.toString(), total.containsAll(listOf("토리든 세럼 체험", "리뷰 쓰고 500P", "겨울 보습 기획전")))
        // the other sub-tabs show their own lists in place of the total one (its recommendation gone)
        for ((title, shown) in listOf("무료체험" to "세럼", "포인트" to "리뷰 쓰고 500P", "기획전" to "겨울 보습 기획전", "이벤트" to "메이크업")) {
            assertTrue(title, AppStart.tapText(main.window.decorView, title))
            val texts = textsWhen(main) { shown in it && "토리든 세럼 체험" !in it }
            assertTrue("$title: $texts", shown in texts && "토리든 세럼 체험" !in texts)
        }
        assertTrue(AppStart.tapText(main.window.decorView, "쿠폰"))
        repeat(3) { AppStart.idle(); AppStart.layOut(main.window.decorView) }
        assertNotNull(webViewIn(tab!!.requireView()))
    }

    @Test
    fun totalSubTabCardOpensTheEventAndMoreMovesToItsSubTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch("valrazo.link://valrazo_benefit_main") as MainActivity
        AppStart.textsOnceLaidOut(main, "겨울 보습 기획전")
        // the free trial card (ad/event/free-trial-events: event 101, sub-category 세럼) opens its event
        assertTapOpensEvent(main, "세럼", 101)
        // the free trial section's "more" moves to the free trial sub-tab: its list in place of the total one
        assertTrue(AppStart.tapText(main.window.decorView, AppStart.text(R.string.total_free_trial_description, 2)))
        val texts = textsWhen(main) { "토리든 세럼 체험" !in it }
        assertTrue(texts.toString(), "세럼" in texts && "토리든 세럼 체험" !in texts)
    }

    @Test
    fun benefitLinkWithASubTabOpensThatSubTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch("valrazo.link://valrazo_benefit?tab=event") as MainActivity
        // the event sub-tab's categories, not the total sub-tab's recommendation
        val texts = AppStart.textsOnceLaidOut(main, "메이크업")
        assertTrue(texts.toString(), "메이크업" in texts && "토리든 세럼 체험" !in texts)
    }

    @Test
    fun benefitLinkWithACategoryShowsThatCategorysFreeTrials() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // category_id 2 (메이크업: free trial 103, sub-category 쿠션), not the first category (스킨케어: 101, 세럼)
        val main = AppStart.launch("valrazo.link://valrazo_benefit?tab=free_trial&category_id=2") as MainActivity
        val texts = AppStart.textsOnceLaidOut(main, "쿠션")
        assertTrue(texts.toString(), "쿠션" in texts && "세럼" !in texts)
    }

    @Test
    fun subTabCardsOpenTheirEvents() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch("valrazo.link://valrazo_benefit_main") as MainActivity
        AppStart.textsOnceLaidOut(main, "겨울 보습 기획전")
        // the free trial sub-tab's card (ad/event/free-trial-events: event 101, sub-category 세럼) opens its event
        assertTrue(AppStart.tapText(main.window.decorView, "무료체험"))
        textsWhen(main) { "토리든 세럼 체험" !in it && "세럼" in it }
        assertTapOpensEvent(main, "세럼", 101)
        // the event sub-tab's card (ad/event/events, category 메이크업: event 102, sub-category 립) opens its event
        assertTrue(AppStart.tapText(main.window.decorView, "이벤트"))
        // its first category (스킨케어) has no event: its empty state in place of the free trial list
        val emptyTitle = AppStart.text(R.string.benefit_event_in_progress_empty_title)
        val empty = AppStart.textsOnceLaidOut(main, emptyTitle)
        assertTrue(empty.toString(), emptyTitle in empty)
        textsWhen(main) { "세럼" !in it }
        assertTrue(AppStart.tapText(main.window.decorView, "메이크업"))
        textsWhen(main) { "립" in it }
        assertTapOpensEvent(main, "립", 102)
    }

    @Test
    fun couponDownloadAndAlarmChangeAnswerInASnackbar() {
        SignIn.asUser("minho@example.com", "minho2024")
        val download = AppStart.text(R.string.coupon_download)
        // two starts of the benefit link show the total sub-tab's coupons (benefits/coupons/summary), none yet downloaded
        val first = AppStart.launch("valrazo.link://valrazo_benefit_main") as MainActivity
        textsWhen(first) { it.count { text -> text == download } == 2 }
        val second = AppStart.launch("valrazo.link://valrazo_benefit_main") as MainActivity
        textsWhen(second) { it.count { text -> text == download } == 2 }
        // the second screen downloads the first coupon (coupons/1/download): the stand-in's answer, and the coupon shows downloaded
        assertTrue(AppStart.tapText(second.window.decorView, download))
        val downloaded = shownWhen(second) { "쿠폰을 받았어요." in it }
        assertTrue(downloaded.toString(), "쿠폰을 받았어요." in downloaded && AppStart.text(R.string.coupon_download_complete) in downloaded)
        // the first screen still offers it: its download answers already downloaded
        assertTrue(AppStart.tapText(first.window.decorView, download))
        val again = shownWhen(first) { "이미 받은 쿠폰입니다." in it }
        assertTrue(again.toString(), "이미 받은 쿠폰입니다." in again)
        // the alarm button turns the benefit pushes on (users/{id}/push/subscriptions): its answer, then the button follows
        assertTrue(AppStart.tapText(second.window.decorView, "알림 받기"))
        val alarm = shownWhen(second) { "혜택 알림을 받을게요." in it && "알림 받는 중" in it }
        assertTrue(alarm.toString(), "혜택 알림을 받을게요." in alarm && "알림 받는 중" in alarm)
    }

    /** The screen's laid-out texts once [ready] holds for them, or after 30 rounds of idling. */
    private fun textsWhen(main: MainActivity, ready: (List<String>) -> Boolean): List<String> {
        var texts = AppStart.laidOutTexts(main)
        repeat(30) { if (!ready(texts)) { AppStart.idle(); texts = AppStart.laidOutTexts(main) } }
        return texts
    }

    /** [textsWhen] with the texts of the popup windows too (the snackbar is a popup). */
    private fun shownWhen(main: MainActivity, ready: (List<String>) -> Boolean): List<String> =
        textsWhen(main) { ready(it + AppStart.windows().flatMap { window -> AppStart.layOut(window); AppStart.viewTexts(window) }) }
            .let { it + AppStart.windows().flatMap { window -> AppStart.viewTexts(window) } }

    /** Tapping the card [label] starts the event page with [eventIndex]. */
    private fun assertTapOpensEvent(main: MainActivity, label: String, eventIndex: Int) {
        assertTrue(label, AppStart.tapText(main.window.decorView, label))
        AppStart.idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.event.view.EventContentActivity", started?.component?.className)
        assertEquals(eventIndex, started.getIntExtra("event_index", -1))
    }

    private fun webViewIn(view: View): ValraZoWebView? = when (view) {
        is ValraZoWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }
}
