/*
 * Tests the sample survey screen opened from its link. The test polls until the first question
 * shows, taps answers and submit through EntranceTest.click, and reads the outcome from toasts. It
 * also reads the survey that was saved, fetched back through CommerceApi. The static
 * firstUnanswered rule is checked separately with two questions.
 */
package kr.co.dralero.valrazo.sample.view.review

import app.api.CommerceApi
import app.sample.SampleSurveysDto
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest
import kr.co.dralero.valrazo.sample.viewmodel.SampleSurveyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The link valrazo.link://sample_goods_review?id= shows the sample's survey; it is sent only with every answer; an unknown sample closes. */
@RunWith(RobolectricTestRunner::class)
class SampleGoodsReviewWriteActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun linkShowsSurveyRefusesMissingAnswerAndSends() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://sample_goods_review?id=2")
        assertEquals(SampleGoodsReviewWriteActivity::class.java, screen.javaClass)
        // The survey loads after launch, so this idles for up to 20 rounds until the question text
        // appears.
        repeat(20) { if ("피부 타입을 알려주세요" !in AppStart.screenTexts(screen)) AppStart.idle() }
        val texts = AppStart.screenTexts(screen)
        listOf("체험 후기 작성", "피부 타입을 알려주세요", "건성", "지성", "복합성", "제출하기").forEach { assertTrue("$it in $texts", it in texts) }

        // With no option chosen, the submit shows the answer-every-question toast.
        EntranceTest.click(screen, "제출하기")
        assertEquals("모든 질문에 답해주세요.", ShadowToast.getTextOfLatestToast())

        EntranceTest.click(screen, "지성")
        EntranceTest.click(screen, "제출하기")
        // A successful send finishes the screen; this idles for up to 10 rounds until it does.
        repeat(10) { if (!screen.isFinishing) AppStart.idle() }
        assertEquals("체험 후기를 보냈어요.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // Reading the survey back from the server shows that exactly one answer was stored, the
        // option tapped.
        val saved = SignIn.component().api(CommerceApi::class.java).getSampleSurveys(2).blockingGet().data
        assertEquals("지성", saved.answers!!.answers!!.single().answer)
    }

    @Test
    fun unknownSampleCloses() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // The launch waits up to 5000 ms; an unknown id gives the not-found toast and a finishing
        // screen.
        val screen = AppStart.launch("valrazo.link://sample_goods_review?id=999", timeoutMs = 5_000)
        assertEquals("체험 상품을 찾을 수 없어요.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun firstUnansweredQuestion() {
        val questions = listOf(SampleSurveysDto.Question(1, "a", listOf("x")), SampleSurveysDto.Question(2, "b", listOf("y")))
        // The result is the id of the first question without a usable answer. With no answers it
        // is 1. A blank " " counts as unanswered, so question 2 is returned. With both answered it
        // is null.
        assertEquals(1, SampleSurveyViewModel.firstUnanswered(questions, emptyMap()))
        assertEquals(2, SampleSurveyViewModel.firstUnanswered(questions, mapOf(1 to "x", 2 to " ")))
        assertNull(SampleSurveyViewModel.firstUnanswered(questions, mapOf(1 to "x", 2 to "y")))
    }
}
