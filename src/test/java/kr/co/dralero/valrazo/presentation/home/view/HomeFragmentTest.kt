/*
 * Signs in, launches the main screen, and checks the home feed's sections and footer through the
 * texts shown on screen. It then taps views and reads which Intent the app started. Taps go to
 * plain views found by exact text with the private find, so each label it looks for must be the
 * whole text of one TextView. Started activities are read from Robolectric's application queue,
 * which is cleared before tapping so that each read gives the Intent a tap produced.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.dralero.valrazo.main.view.MainActivity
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

/** The home feed, page 0 of the home tab, shows the stand-in's banner, shortcuts, MD picks, ValraZo+ and footer. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun homeFeedShowsItsSectionsAndAnMdPickOpensItsGoods() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // textsOnceShown returns once this shortcut label is on screen; every check below reads
        // that one list.
        val texts = AppStart.textsOnceShown(screen, "성분사전")
        // shortcuts?type=HOME in order; two rolling banners; the MD picks' goods; a ValraZo+ content; the footer
        assertTrue("$texts", texts.containsAll(listOf("랭킹", "어워드", "성분사전", "1 / 2")))
        assertTrue("$texts", "[단독] 라운드랩 독도 토너 200ml 1+1" in texts && "에스트라 아토베리어365 크림 80ml" in texts)
        assertTrue("$texts", "15,900원" in texts && "발라조+" in texts && "이용약관" in texts)
        // Any of three title endings passes, so whichever of these contents is shown satisfies the
        // check.
        assertTrue("$texts", texts.any { it.endsWith("알기") || it.endsWith("바르는 법") || it.endsWith("보습 루틴") })
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // The click goes to the parent of the name's TextView, the view that opens the goods.
        find(screen.window.decorView, "[단독] 라운드랩 독도 토너 200ml 1+1")!!.let { (it.parent as View).performClick() }
        assertEquals("valrazo://product?id=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun theFooterFoldsTheBusinessInfoAndOpensTermsAndInquiry() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        AppStart.textsOnceShown(screen, "사업자 정보")
        // contents/home/license: shown only once the fold is opened
        assertTrue("(주)발라조 | 000-00-00000" !in AppStart.screenTexts(screen))
        // Tapping the fold's title opens it; the idle lets the license text be laid out before the
        // texts are read again.
        find(screen.window.decorView, "사업자 정보")!!.performClick()
        AppStart.idle()
        assertTrue("(주)발라조 | 000-00-00000" in AppStart.screenTexts(screen))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        find(screen.window.decorView, "이용약관")!!.performClick()
        // Each tap starts its activity right away, so the Intent is read without idling; each read
        // removes one Intent, which keeps the two checks apart.
        assertEquals("kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.TermsActivity", app.nextStartedActivity.component!!.className)
        find(screen.window.decorView, "1:1 문의")!!.performClick()
        assertEquals("kr.co.dralero.valrazo.presentation.mypage.mypage.QuestionActivity", app.nextStartedActivity.component!!.className)
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly, returning the first match
     * in child order or null.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
