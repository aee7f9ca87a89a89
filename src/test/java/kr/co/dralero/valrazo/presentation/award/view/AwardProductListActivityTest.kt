package kr.co.dralero.valrazo.presentation.award.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.dralero.valrazo.application.CatalogAwardListInjections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** Job 115: the award product list (opened by the award intent factory): the award's winners by rank, a category filter, a winner opens its product. */
@RunWith(RobolectricTestRunner::class)
class AwardProductListActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun open(awardId: Int, category: String?): Activity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = RuntimeEnvironment.getApplication()
        val intent = CatalogAwardListInjections.awardProductListIntent().createIntent(app, awardId, category)
        val screen = Robolectric.buildActivity(AwardProductListActivity::class.java, intent).setup().get()
        repeat(3) { AppStart.idle() }
        return screen
    }

    @Test
    fun awardListsItsWinnersAndTheFilterKeepsOneCategory() {
        val screen = open(1, null)
        var texts = AppStart.screenTexts(screen)
        // award 1 of data.json: cream 1st (product 3), toner 1st (product 1), cream 2nd (product 5)
        assertTrue("$texts", listOf("2024 발라조 어워드", "전체 부문", "크림 부문 1위", "아토베리어365 크림", "토너 부문 1위", "1025 독도 토너", "크림 부문 2위").all { it in texts })
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        (find(screen.window.decorView, "1025 독도 토너")!!.parent as View).performClick()
        assertEquals("valrazo://product?id=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // the filter: the award's categories in a popup; 크림 keeps the cream winners
        find(screen.window.decorView, "카테고리 선택")!!.performClick()
        repeat(3) { AppStart.idle() }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        find(popup.contentView, "크림")!!.performClick()
        repeat(3) { AppStart.idle() }
        texts = AppStart.screenTexts(screen)
        assertTrue("$texts", "크림 부문" in texts && "아토베리어365 크림" in texts && "자작나무 수분 크림" in texts)
        assertFalse("$texts", "1025 독도 토너" in texts)
    }

    @Test
    fun unknownAwardShowsNoWinners() {
        val texts = AppStart.screenTexts(open(999, null))
        assertFalse("$texts", texts.any { it.endsWith("위") || it.endsWith("어워드") })
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
