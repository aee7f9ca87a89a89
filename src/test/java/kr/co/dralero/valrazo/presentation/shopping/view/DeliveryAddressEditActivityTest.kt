/*
 * Signs in, reads the saved address through the API as a baseline, and opens the edit screen
 * through its app link. It then checks that the saved fields are shown and presses the save button
 * twice. With an emptied name the screen shows a toast; with a new name the address is saved and
 * read back through the API. The baseline is written back before the final assert, so a failing
 * assert still leaves the saved address as it was.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.api.ApiService
import app.commerce.DeliveryAddress
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The app link valrazo.link://delivery_address_edit opens the saved address; an empty name is refused, an edited one saved. */
@RunWith(RobolectricTestRunner::class)
class DeliveryAddressEditActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun linkShowsSavedAddressRefusesEmptyNameAndSaves() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val api = SignIn.component().api(ApiService::class.java)
        val before = api.getUserAddress("me").blockingGet()
        val screen = AppStart.launch("valrazo.link://delivery_address_edit")
        assertEquals(DeliveryAddressEditActivity::class.java, screen.javaClass)
        val texts = AppStart.screenTexts(screen)
        // The phone number appears here as three separate texts, while the saved address at the
        // end holds it joined with dashes.
        listOf("배송지 수정", "김지윤", "010", "1234", "5678", "06234", "101호").forEach { assertTrue("$it in $texts", it in texts) }

        val name = screen.findViewById<EditText>(R.id.delivery_name_input)!!
        name.setText("")
        textView(screen.window.decorView, "저장")!!.performClick()
        assertEquals("받는분 항목을 입력해주세요.", ShadowToast.getTextOfLatestToast())

        name.setText("박하늘")
        textView(screen.window.decorView, "저장")!!.performClick()
        // The click does not wait for the save, so this loop idles, up to 10 times, until the API
        // returns the new name.
        repeat(10) { if (api.getUserAddress("me").blockingGet().name != "박하늘") AppStart.idle() }
        val saved = api.getUserAddress("me").blockingGet()
        // Restores the baseline before asserting, so the edited name cannot leak into other tests.
        api.addUserAddress("me", before).blockingGet()
        assertEquals(DeliveryAddress("박하늘", "010-1234-5678", "06234", before.address, "101호"), saved)
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals text, or null if none matches. A button's label matches too, since
     * Button extends TextView.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
