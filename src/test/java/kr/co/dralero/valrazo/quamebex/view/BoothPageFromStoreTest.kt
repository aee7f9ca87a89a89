/*
 * Opens the popup store's preview as a signed-in user, then finds the booth row by its visible
 * text and taps it. It then reads the intent the tap recorded and checks that it targets the web
 * page screen, with the booth id and the store id as extras.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.dralero.valrazo.presentation.quamebex.view.QuameBexWebActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** From the popup store: a booth of the booth map (preview link) opens that booth's page. */
@RunWith(RobolectricTestRunner::class)
class BoothPageFromStoreTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Searches the view tree depth-first, in child order, for a TextView whose text equals the
     * given string exactly. It returns the first match, or null when there is none. Only TextViews
     * match, so a row is reached through its label and the click lands on the label itself.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun boothRowOpensItsPage() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch("valrazo.link://valrazo_popup_store_preview?popup_store_id=popup-1&splash_image_url=x&animation_type=1")
        AppStart.textsOnceShown(screen, "라운드랩 부스")
        find(screen.window.decorView, "라운드랩 부스")!!.performClick()
        AppStart.idle()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QuameBexWebActivity::class.java.name, page.component!!.className)
        assertEquals("booth-1", page.getStringExtra("intent_key_booth_id"))
        assertEquals("popup-1", page.getStringExtra("intent_key_popup_store_id"))
    }
}
