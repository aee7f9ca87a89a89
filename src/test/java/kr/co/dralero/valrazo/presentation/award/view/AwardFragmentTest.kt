/*
 * Opens the home screen's award sub-tab through the valrazo_award link and checks which year's
 * page is shown, then checks that tapping a winner starts the product link. A known award_id of 2
 * shows the 2023 page. An unknown id of 999 falls back to the 2024 page. Both tests sign in,
 * launch, idle the main looper a few times so the loads reach the screen, and then read the
 * laid-out texts.
 */
package kr.co.dralero.valrazo.presentation.award.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The link valrazo.link://valrazo_award opens the home's award sub-tab: one page per award year; a winner opens its product. */
@RunWith(RobolectricTestRunner::class)
class AwardFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun awardLinkOpensTheAskedYearAndAWinnerOpensItsProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_award?award_id=2") as MainActivity
        // Three idle passes give the year list and then the asked year's page time to load and
        // bind before any text is read.
        repeat(3) { AppStart.idle() }
        val texts = AppStart.screenTexts(screen)
        // awards of data.json: 2024 (id 1) and 2023 (id 2, one winner: product 2)
        assertTrue("$texts", listOf("2024", "2023", "2023 발라조 어워드", "세럼 부문 1위", "다이브인 저분자 히알루론산 세럼").all { it in texts })
        // Clearing first makes nextStartedActivity below return the activity started by the tap,
        // not one started while the screen was opening.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        (find(screen.window.decorView, "다이브인 저분자 히알루론산 세럼")!!.parent as View).performClick()
        // The tap goes to the product name's parent row. The intent it starts must carry the
        // product link with id 2.
        assertEquals("valrazo://product?id=2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun unknownAwardOpensTheNewestYear() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_award?award_id=999") as MainActivity
        repeat(3) { AppStart.idle() }
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("2024 발라조 어워드", "토너 부문 1위", "1025 독도 토너", "크림 부문 1위").all { it in texts })
        // The year appears as a tab label, but the 2023 award title must not be on screen when
        // 2024 is the page shown.
        assertFalse("$texts", "2023 발라조 어워드" in texts)
    }

    /**
     * Searches depth-first for the first visible TextView whose text equals text exactly. A view
     * that is not VISIBLE is skipped together with all of its children.
     */
    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
