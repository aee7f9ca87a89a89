package kr.co.dralero.valrazo.search.view

import android.view.View
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * From the start: in the result's 통합 tab a member who has written no review (users/me/reviews/status) taps a
 * review and gets the write-a-review request dialog instead of the product; 리뷰 쓰기 opens the review writer.
 */
@RunWith(RobolectricTestRunner::class)
class SearchReviewRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun dialogTexts(screen: View): List<String> = AppStart.windows().filter { it !== screen }.flatMap { AppStart.viewTexts(it) }

    private fun dialogOnce(screen: View, text: String): List<String> {
        var texts = dialogTexts(screen)
        repeat(30) { if (text !in texts) { AppStart.idle(); AppStart.windows().forEach { AppStart.layOut(it) }; texts = dialogTexts(screen) } }
        return texts
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun memberWithoutReviewsIsAskedToWriteOne() {
        // 하나 has written no review yet
        val hana = AppStart.store().byId("users", 1).deepCopy().apply {
            addProperty("id", 40); addProperty("email", "hana@example.com"); addProperty("password", "hana2025!"); addProperty("nickname", "하나")
        }
        AppStart.store().insert("users", hana)
        SignIn.asUser("hana@example.com", "hana2025!")
        val context = RuntimeEnvironment.getApplication()
        val app = shadowOf(context)
        val ask = context.getString(R.string.review_request_dialog_content)
        val write = context.getString(R.string.write_review)
        val cancel = context.getString(R.string.review_request_dialog_cancel)

        val result = AppStart.launch("valrazo.link://product_search?type=text&query=토너") as TextSearchResultActivity
        val screen = result.window.decorView
        var texts = AppStart.laidOutTexts(result)
        repeat(30) { if (texts.none { "수분감이 오래가고" in it }) { AppStart.idle(); texts = AppStart.laidOutTexts(result) } }
        assertTrue("$texts", texts.any { it.startsWith("자극 없이 순하고 진정이 잘 돼요.") })

        // a review: the request dialog, not the product; 취소 closes it
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(screen, "지윤 ★5"))
        texts = dialogOnce(screen, ask)
        assertTrue("$texts", listOf(ask, write, cancel).all { it in texts })
        assertNull(app.nextStartedActivity)
        assertTrue(AppStart.windows().filter { it !== screen }.any { AppStart.tapDeepest(it, cancel) })
        AppStart.idle()
        assertFalse(ask in dialogTexts(screen))
        assertNull(app.nextStartedActivity)

        // again, and 리뷰 쓰기 opens the review writer
        assertTrue(AppStart.tapDeepest(screen, "지윤 ★5"))
        texts = dialogOnce(screen, ask)
        assertTrue("$texts", ask in texts)
        assertTrue(AppStart.windows().filter { it !== screen }.any { AppStart.tapDeepest(it, write) })
        AppStart.idle()
        assertEquals(ReviewWriteActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertFalse(ask in dialogTexts(screen))
    }
}
