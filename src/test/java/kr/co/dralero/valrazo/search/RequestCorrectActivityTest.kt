/*
 * Tests the product correction request screen, started directly with the intent that createIntent
 * builds. The confirm button checks its input in a fixed order: category first, then text. With
 * neither problem and no photo, it asks whether to send without a photo. After the positive
 * answer, the server store's last product_corrections entry holds the product id and the body's
 * category and content. Started without extras, the screen shows an error dialog.
 */
package kr.co.dralero.valrazo.search

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** The correction request (as the product screen opens it) refuses an empty text and sends category and text to the server. */
@RunWith(RobolectricTestRunner::class)
class RequestCorrectActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Reads the message of the latest alert dialog; it throws if no dialog or message view exists.
     */
    private fun message(): String = ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun correctionIsSentAndAnEmptyTextRefused() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // Product id 1, then brand and product name shown on screen, and an empty last argument.
        val intent = RequestCorrectActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "라운드랩", "1025 독도 토너", "")
        val screen = Robolectric.buildActivity(RequestCorrectActivity::class.java, intent).setup().get()
        AppStart.idle()
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("제품 정보 수정 요청", "라운드랩", "1025 독도 토너").all { it in texts })

        screen.findViewById<Button>(R.id.confirm_button)!!.performClick()
        // Category is checked before the text, since both are missing here.
        assertEquals("카테고리를 선택해주세요", message())
        // Spinner position 2 is the category stored below as "제품명이 달라요".
        screen.findViewById<Spinner>(R.id.category_spinner)!!.setSelection(2)
        screen.findViewById<Button>(R.id.confirm_button)!!.performClick()
        assertEquals("내용을 입력해주세요", message())

        screen.findViewById<EditText>(R.id.content_input)!!.setText("용량이 150ml로 바뀌었어요")
        screen.findViewById<Button>(R.id.confirm_button)!!.performClick()
        // With category and text set but no photo, confirm asks whether to send without one.
        assertEquals("사진이 첨부되지 않았어요. 이대로 문의 내용을 보낼까요?", message())
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A fixed number of idle passes lets the request reach the server and the thank-you dialog
        // appear.
        repeat(6) { AppStart.idle() }
        assertEquals("알려주셔서 감사합니다!", message())

        val store = AppStart.store()
        // last() takes the newest correction, so entries left by other tests don't matter.
        val sent = store.all("product_corrections").last()
        assertEquals(1, sent.get("product_id").asInt)
        assertEquals("제품명이 달라요", sent.getAsJsonObject("body").get("category").asString)
        assertEquals("용량이 150ml로 바뀌었어요", sent.getAsJsonObject("body").get("content").asString)
    }

    @Test
    fun withoutTheProductItSaysSo() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // No intent extras, so the screen has no product and says so in a dialog.
        Robolectric.buildActivity(RequestCorrectActivity::class.java).setup()
        assertEquals("제품의 정보를 가져오지 못했습니다. 다시 시도해 주세요.", message())
    }
}
