/*
 * Opens the review detail screen by deep link against the local server. The first test checks the
 * review and its existing comment, posts a comment, and follows the writer to the user-review
 * screen; the second opens a review id the server does not have. A polling helper reads the
 * screen's texts until a condition holds, because the review and its comments arrive
 * asynchronously.
 */
package kr.co.dralero.valrazo.presentation.review

import android.app.Activity
import android.widget.EditText
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The link valrazo.link://review_comment?id= opens the review with its comments; a comment is added; an unknown id says so. */
@RunWith(RobolectricTestRunner::class)
class ReviewDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Checks the condition before each idle and returns as soon as it holds, for at most 40
     * rounds. After that it returns the latest texts unchecked, so the caller's assertion prints
     * them. The early return inside repeat's lambda leaves the whole function, which works because
     * repeat is inline.
     */
    private fun textsWhen(screen: Activity, check: (List<String>) -> Boolean): List<String> {
        repeat(40) { AppStart.screenTexts(screen).let { if (check(it)) return it }; AppStart.idle() }
        return AppStart.screenTexts(screen)
    }

    @Test
    fun reviewLinkShowsTheReviewAndTakesAComment() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://review_comment?id=1&comment=1")
        assertTrue("$screen", screen is ReviewDetailActivity)
        var texts = textsWhen(screen) { "서아: 저도 닦토로 쓰는데 좋아요!" in it }
        assertTrue("$texts", listOf("지윤", "별점 5", "자극 없이 순하고 진정이 잘 돼요.", "댓글 1", "서아: 저도 닦토로 쓰는데 좋아요!").all { it in texts })

        screen.requireViewById<android.view.View>(R.id.review_detail_comment_send).performClick()
        // An empty input is refused with a toast at once. The comment count later moves from one
        // to two, so this send added nothing.
        assertEquals("댓글 내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast())
        screen.requireViewById<EditText>(R.id.review_detail_comment_input).setText("좋은 팁 감사해요")
        screen.requireViewById<android.view.View>(R.id.review_detail_comment_send).performClick()
        texts = textsWhen(screen) { "지윤: 좋은 팁 감사해요" in it }
        assertTrue("$texts", "댓글 2" in texts && "지윤: 좋은 팁 감사해요" in texts)

        screen.requireViewById<android.view.View>(R.id.review_detail_writer).performClick()
        // Takes the start that the writer click recorded; the activity itself is not launched.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity", next.component!!.className)
        // The writer's id is passed as a string extra named otherUserId, the same extra the
        // user-review tests set directly.
        assertEquals("1", next.getStringExtra("otherUserId"))
    }

    @Test
    fun unknownReviewSaysItIsNotFound() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // The id matches no review, yet the link must still open the detail screen, which then
        // shows the not-found text.
        val screen = AppStart.launch("valrazo.link://followee_review?id=999")
        assertTrue("$screen", screen is ReviewDetailActivity)
        assertTrue(textsWhen(screen) { "리뷰를 찾을 수 없어요." in it }.contains("리뷰를 찾을 수 없어요."))
    }
}
