package kr.co.dralero.valrazo.presentation.mypage.mypage

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The app link valrazo.link://point_list shows the member's balance and history; the info button opens the point-terms web screen. */
@RunWith(RobolectricTestRunner::class)
class PointListActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun pointListDeepLink() {
        MyTab.open()
        val screen = AppStart.launch("valrazo.link://point_list")
        assertTrue("$screen", screen is PointListActivity)
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("발라조 포인트", "3,200P", "이벤트 당첨 적립", "+3000P", "샘플 신청 사용", "-300P").all { it in texts })
        MyTab.viewWithText(screen.window.decorView, "포인트 안내")!!.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ValraZoSimpleWebActivity::class.java.name, next.component!!.className)
        assertEquals("포인트 안내", next.getCharSequenceExtra("intent_key_title").toString())
        // the page opens with the fields the component injects through ValraZoSimpleWebActivityFieldInjector, and its toolbar frame
        val page = MyTab.start(next) as ValraZoSimpleWebActivity
        assertTrue("포인트 안내" in AppStart.screenTexts(page))
    }
}
