/*
 * Walks the 1:1 inquiry form's checks in order: category, title, contents, email format. Next
 * comes a confirm dialog, then a thank-you dialog whose dismissal finishes the screen. The form's
 * views come from the activity's lazily built binding, read by reflection in QuestionBindingOf.
 * Each step fills one more field, clicks send, idles, and reads the latest toast.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart

/** The MY tab's 1:1 inquiry: categories from the stand-in, the checks before sending, the inquiry sent. */
@RunWith(RobolectricTestRunner::class)
class QuestionActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun inquiryFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createQuestionIntent.createIntent(tab.requireContext())) as QuestionActivity
        // The binding gives direct access to the spinners, text fields and send button.
        val b = QuestionBindingOf(screen)
        assertTrue(AppStart.screenTexts(screen).toString(), "1:1 문의" in AppStart.screenTexts(screen))
        assertEquals(4, b.spinnerCategory.adapter.count) // placeholder + 3 categories

        b.btnSend.performClick(); AppStart.idle()
        assertEquals("문의 유형을 선택해 주세요.", ShadowToast.getTextOfLatestToast())

        // Category index 2 has three sub-category entries.
        b.spinnerCategory.setSelection(2); AppStart.idle() // 리뷰/포인트
        assertEquals(3, b.spinnerSubCategory.adapter.count)
        b.spinnerSubCategory.setSelection(2); AppStart.idle() // 포인트
        b.btnSend.performClick(); AppStart.idle()
        assertEquals("제목을 입력해 주세요.", ShadowToast.getTextOfLatestToast())

        // Five characters of contents still bring the contents toast.
        b.etTitle.setText("포인트 문의"); b.etContents.setText("12345"); AppStart.idle()
        b.btnSend.performClick(); AppStart.idle()
        assertEquals("문의 내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast())

        // An address without @ fails the format check.
        b.etContents.setText("포인트가 적립되지 않았어요."); b.etEmail.setText("jiyoon"); AppStart.idle()
        b.btnSend.performClick(); AppStart.idle()
        assertEquals("이메일 형식을 확인해 주세요.", ShadowToast.getTextOfLatestToast())

        b.etEmail.setText("jiyoon@example.com"); AppStart.idle()
        b.btnSend.performClick(); AppStart.idle()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // getShownDialogs is called, but only the confirm dialog's message is compared.
        assertEquals("문의를 보낼까요?", ShadowAlertDialog.getShownDialogs().let { org.robolectric.Shadows.shadowOf(confirm).message.toString() })
        // The positive button sends the inquiry; idling twice lets the thank-you dialog appear.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); AppStart.idle(); AppStart.idle()
        val thanks = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("문의가 접수되었어요. 답변은 이메일로 보내 드려요.", org.robolectric.Shadows.shadowOf(thanks).message.toString())
        thanks.dismiss(); AppStart.idle()
        // Dismissing the thank-you dialog finishes the activity.
        assertTrue(screen.isFinishing)
    }

    /**
     * binding$delegate is the backing field Kotlin generates for a by-lazy property; reading its
     * Lazy value builds the binding if it was not built yet.
     */
    private fun QuestionBindingOf(screen: QuestionActivity): app.binding.QuestionBinding =
        QuestionActivity::class.java.getDeclaredField("binding\$delegate").let {
            it.isAccessible = true
            (it.get(screen) as Lazy<*>).value as app.binding.QuestionBinding
        }
}
