/*
 * Tests that a review row's like and scrap buttons redraw from the server's answer. The tests
 * first switch to newest-first so that review 2, written by another user, is at position 0.
 * firstRow waits until position 0 holds the expected review and the given view shows the expected
 * text, so every click lands on a freshly bound row. One test deletes review 2 from the store to
 * make scrap fail and restores it in finally. The other also checks that the signed-in user's own
 * review 1 refuses a like.
 */
package kr.co.dralero.valrazo.search

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn
import stubs.server.StubServer.J

/** A row's like and scrap redraw it from the server's answer; the writer's own review can't be liked. */
@RunWith(RobolectricTestRunner::class)
class ProductReviewLikeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Returns the TextView with the given id from the row at position 0, but only once that
     * position holds reviewId. It polls up to 30 idle passes until the text equals text. If the
     * text never matches, the view is still returned and the caller's assertion reports the
     * difference. If the row never belongs to reviewId, the !! throws.
     */
    private fun firstRow(screen: ProductReviewActivity, reviewId: Int, id: Int, text: String): TextView {
        val list = screen.requireViewById<RecyclerView>(R.id.product_review_recycler_view)
        // The takeIf rejects a row still showing the previous sort order's first review.
        fun view() = list.layoutManager!!.findViewByPosition(0)
            ?.takeIf { list.adapter!!.itemCount > 0 && (list.adapter as ReviewListAdapter).getReviewId(0) == reviewId }
            ?.findViewById<TextView>(id)
        repeat(30) { if (view()?.text?.toString() != text) AppStart.idle() }
        return view()!!
    }

    @Test
    fun aFailedScrapLeavesTheRow() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        // Waiting for the sort label ensures the list has loaded before the toggle.
        AppStart.textsOnceShown(screen, "유용한순")
        screen.requireViewById<android.view.View>(R.id.sort_button).performClick()
        val scrap = firstRow(screen, 2, R.id.review_item_scrap, "스크랩")
        // the review is gone from the server meanwhile: reviews/2/scrap answers 404
        val review = AppStart.store().find("reviews") { J.i(it, "id") == 2 }!!
        // With review 2 gone, its scrap request answers 404 while the screen still shows it.
        AppStart.store().remove("reviews", 2)
        try {
            scrap.performClick()
            // A fixed 10 passes, since the failure leaves no new text to wait for.
            repeat(10) { AppStart.idle() }
            // The progress dialog shown during the request must be dismissed on failure too.
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true) // the spinner is gone
            // The row keeps its unscrapped label because nothing succeeded.
            assertEquals("스크랩", firstRow(screen, 2, R.id.review_item_scrap, "스크랩").text.toString())
        } finally {
            // Restores the review so later tests find both seeded reviews.
            AppStart.store().insert("reviews", review)
        }
    }

    @Test
    fun likeAndScrapRedrawTheRow() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        AppStart.textsOnceShown(screen, "유용한순")
        // newest first: 민호's review 2 (3 likes) on top
        screen.requireViewById<android.view.View>(R.id.sort_button).performClick()
        // Review 2 starts with 3 likes; each tap redraws the count from the server's answer, 3 to
        // 4 and back to 3.
        firstRow(screen, 2, R.id.review_item_like, "좋아요 3").performClick()
        assertEquals("좋아요 4", firstRow(screen, 2, R.id.review_item_like, "좋아요 4").text.toString())
        firstRow(screen, 2, R.id.review_item_like, "좋아요 4").performClick()
        assertEquals("좋아요 3", firstRow(screen, 2, R.id.review_item_like, "좋아요 3").text.toString())
        // The scrap label toggles between 스크랩 and 스크랩 취소 the same way.
        firstRow(screen, 2, R.id.review_item_scrap, "스크랩").performClick()
        assertEquals("스크랩 취소", firstRow(screen, 2, R.id.review_item_scrap, "스크랩 취소").text.toString())
        firstRow(screen, 2, R.id.review_item_scrap, "스크랩 취소").performClick()
        assertEquals("스크랩", firstRow(screen, 2, R.id.review_item_scrap, "스크랩").text.toString())
        // back to most liked: jiyoon's own review 1 on top; liking it is refused
        screen.requireViewById<android.view.View>(R.id.sort_button).performClick()
        firstRow(screen, 1, R.id.review_item_like, "좋아요 12").performClick()
        // The refusal shows the like-failure toast and leaves the count at 12.
        assertEquals(screen.getString(R.string.review_like_fail), ShadowToast.getTextOfLatestToast())
        assertEquals("좋아요 12", firstRow(screen, 1, R.id.review_item_like, "좋아요 12").text.toString())
    }
}
