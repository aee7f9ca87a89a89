/*
 * Opens the FAQ screen through the MY tab's intent factory and checks the question list. It then
 * clicks the row holding one question and expects that question's answer text to appear.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** The MY tab's FAQ entry lists the stand-in's questions; a tap opens the answer. */
@RunWith(RobolectricTestRunner::class)
class FAQActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun faqFromTheMyTab() {
        val tab = MyTab.open()
        val faq = MyTab.start(tab.createFaqIntent.createIntent(tab.requireContext()))
        val texts = AppStart.screenTexts(faq)
        assertTrue("$texts", listOf("FAQ", "비밀번호를 잊어버렸어요.", "배송은 얼마나 걸리나요?").all { it in texts })
        val answer = "결제 후 평균 2~3일 걸려요."
        // The answer is absent before the click, so the later check shows the click revealed it.
        assertFalse(answer in texts)
        (MyTab.viewWithText(faq.window.decorView, "배송은 얼마나 걸리나요?")!!.parent as android.view.View).performClick()
        // The texts are read again right after the click, with no idle in between.
        assertTrue(answer in AppStart.screenTexts(faq))
    }
}
