package kr.co.dralero.valrazo.presentation.link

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

/** valrazo_event links open the benefits tab on the sub-tab and category their "category" names; an unknown one opens home. */
@RunWith(RobolectricTestRunner::class)
class ValrazoEventPolicyTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun eventLinkOpensItsBenefitSubTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // 5 (SURVEY): the free trial sub-tab on category 2 (메이크업: free trial 103, sub-category 쿠션), not 스킨케어's 세럼
        val survey = AppStart.launch("valrazo.link://valrazo_event?category=5") as MainActivity
        assertEquals(MainTab.EVENT_BENEFIT.position, survey.intent.getIntExtra(MainActivity.EXTRA_TAB, -1))
        val trials = AppStart.textsOnceLaidOut(survey, "쿠션")
        assertTrue(trials.toString(), "쿠션" in trials && "세럼" !in trials)
        repeat(5) { AppStart.idle(); AppStart.layOut(survey.window.decorView) }
        // 3 (GGULTIP): the event sub-tab on category 2 (메이크업: event 102, sub-category 립)
        val tip = AppStart.launch("valrazo.link://valrazo_event?category=3") as MainActivity
        val events = AppStart.textsOnceLaidOut(tip, "립")
        assertTrue(events.toString(), "립" in events && "토리든 세럼 체험" !in events)
        repeat(5) { AppStart.idle(); AppStart.layOut(tip.window.decorView) }
        // an unknown category resolves to nothing: home
        val unknown = AppStart.launch("valrazo.link://valrazo_event?category=99")
        assertEquals(MainTab.HOME.position, unknown.intent.getIntExtra(MainActivity.EXTRA_TAB, -1))
    }
}
