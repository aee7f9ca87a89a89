/*
 * Launches the popup store preview through its link and follows the welcome ticket into a prize
 * draw. The welcome dialog, then the draw dialog, appear under their tags in the store fragment's
 * child fragment manager. Confirming the draw spends the ticket and disables the draw button. A
 * store id that is not open finishes the screen with a toast. A preview rebuilt from saved state
 * holds exactly one store fragment.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The link valrazo://valrazo_popup_store_preview opens the popup store's preview; its welcome ticket draws a prize. */
@RunWith(RobolectricTestRunner::class)
class QuameBexPreviewActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order. Buttons
     * count, since they are TextViews. A TextView's own children are never visited.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls up to 30 passes for the tagged dialog; the non-null cast fails if it never appears.
     */
    private fun dialog(store: Fragment, tag: String): DialogFragment {
        repeat(30) { if (store.childFragmentManager.findFragmentByTag(tag) == null) AppStart.idle() }
        return store.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    @Test
    fun previewShowsTheStoreAndTheWelcomeTicketDrawsAPrize() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_popup_store_preview?popup_store_id=popup-1&splash_image_url=https://img.example/s.png&animation_type=1")
        assertTrue("$screen", screen is QuameBexPreviewActivity)
        val shown = AppStart.textsOnceShown(screen, "발라조 뷰티 팝업")
        assertTrue("$shown", listOf("2025-01-01 ~ 2099-01-31", "라운드랩 부스", "경품 뽑기", "뽑기권 1장", "독도 토너 미니", "총 3개").all { it in shown })
        val store = (screen as QuameBexPreviewActivity).supportFragmentManager.fragments.single { it is QuameBexFragment }

        val welcome = dialog(store, "welcome_ticket")
        assertTrue(texts(welcome.requireView()).contains("발라조 뷰티 팝업 웰컴 티켓"))
        welcome.requireView().findViewById<Button>(R.id.prize_confirm_button)!!.performClick()
        val prize = texts(dialog(store, "prizes_draw").requireView())
        // The draw's outcome may differ between runs, so either the prize name or the no-win text
        // is accepted.
        assertTrue("$prize", "독도 토너 미니" in prize || "다음 기회에" in prize)
        dialog(store, "prizes_draw").requireView().findViewById<Button>(R.id.prize_confirm_button)!!.performClick()
        // After the draw is confirmed, the ticket count drops from 1 to 0.
        assertTrue(AppStart.textsOnceShown(screen, "뽑기권 0장").contains("뽑기권 0장")) // the ticket is spent
        assertFalse(screen.findViewById<Button>(R.id.quame_bex_draw_button)!!.isEnabled)
    }

    @Test
    fun aStoreThatIsNotOpenClosesThePreview() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_popup_store_preview?popup_store_id=popup-9&splash_image_url=x&animation_type=0", timeoutMs = 5_000)
        // Idles until the activity is finishing, up to 30 passes; the toast checked below is the
        // latest one shown.
        repeat(30) { if (!screen.isFinishing) AppStart.idle() }
        assertTrue(screen.isFinishing)
        assertEquals("진행 중인 팝업 스토어가 아닙니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecreatedPreviewShowsTheStoreOnce() {
        SignIn.asUser("minho@example.com", "minho2024") // not the member whose welcome ticket the test above opens
        val intent = AppStart.launch("valrazo.link://valrazo_popup_store_preview?popup_store_id=popup-1&splash_image_url=x&animation_type=1").intent
        val controller = Robolectric.buildActivity(QuameBexPreviewActivity::class.java, intent).setup()
        AppStart.textsOnceShown(controller.get(), "발라조 뷰티 팝업")
        val state = Bundle()
        controller.pause().saveInstanceState(state).stop().destroy()
        val screen = Robolectric.buildActivity(QuameBexPreviewActivity::class.java, intent).setup(state).get()
        AppStart.textsOnceShown(screen, "발라조 뷰티 팝업")
        // A count of 1 means the fragment restored from the bundle was not joined by a second,
        // newly added one.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is QuameBexFragment })
    }
}
