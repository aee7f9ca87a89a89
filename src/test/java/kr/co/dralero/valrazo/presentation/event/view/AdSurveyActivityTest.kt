/*
 * Drives the ad-event survey opened from its deep link. It checks that the questions and choices
 * show, and that submitting with nothing answered marks every question as required. A text answer
 * plus a radio choice then submits and starts AdSurveyCompleteActivity, and reopening the link
 * shows the same answers filled back in. The reopen step depends on the earlier submission, so the
 * steps must stay in this order within one test.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.widget.EditText
import android.widget.RadioButton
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

/** The ad-event survey and its complete screen, started from the survey link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdSurveyActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun surveyChecksTheAnswersThenSendsThemAndOpensTheCompleteScreen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_survey?ad=1")
        assertEquals(AdSurveyActivity::class.java, screen.javaClass)
        val texts = AppStart.screenTexts(screen)
        listOf("1. 제품을 써 본 느낌을 알려주세요.", "2. 만족도를 골라주세요.", "매우 만족", "해당 사항 없음")
            .forEach { assertTrue("$it in $texts", it in texts) }

        // nothing answered: each question says it must be answered, nothing is sent
        screen.findViewById<android.view.View>(kr.co.dralero.valrazo.R.id.submitButton)!!.performClick()
        AppStart.idle()
        // The survey shows two questions, so a count of 2 means one required warning under each
        // unanswered question.
        assertEquals(2, AppStart.screenTexts(screen).count { it == "필수 문항이에요." })

        screen.findViewById<EditText>(kr.co.dralero.valrazo.R.id.editText)!!.setText("촉촉해요")
        // The choice is found by its label across the whole window, since allViews flattens every
        // view and first picks the first radio button whose text matches.
        val choice = allViews(screen.window.decorView).filterIsInstance<RadioButton>().first { it.text == "매우 만족" }
        choice.performClick()
        screen.findViewById<android.view.View>(kr.co.dralero.valrazo.R.id.submitButton)!!.performClick()
        var next: android.content.Intent? = null
        // The submit finishes asynchronously, so this idles up to 50 rounds and reads the next
        // started activity only while none has been seen. nextStartedActivity consumes the
        // recorded intent, which is why it stops asking once one is found.
        repeat(50) { if (next == null) { AppStart.idle(); next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity } }
        assertEquals(AdSurveyCompleteActivity::class.java.name, next!!.component!!.className)

        // the answers are kept: the survey opens with them filled in
        val again = AppStart.launch("valrazo.link://valrazo_ad_event_survey?ad=1")
        // A fresh launch of the same link showing the typed text proves the answer for ad 1 was
        // stored by the submission, not left over in the old view.
        assertEquals("촉촉해요", again.findViewById<EditText>(kr.co.dralero.valrazo.R.id.editText)!!.text.toString())
        assertTrue(allViews(again.window.decorView).filterIsInstance<RadioButton>().first { it.text == "매우 만족" }.isChecked)
    }

    /**
     * Returns the view followed by all its descendants, depth-first and parent before children.
     * For example, a group holding a text and a button yields [group, text, button]. A view that
     * is not a ViewGroup ends the recursion with only itself.
     */
    private fun allViews(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())
}
