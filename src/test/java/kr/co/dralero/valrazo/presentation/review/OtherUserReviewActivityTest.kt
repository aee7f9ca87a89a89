/*
 * Exercises the other-user review screen against the local test server after sign-in. The tests
 * reach it from a review detail's writer name and from a user-review link, read its header and
 * review order, toggle follow, and report a review through a reason popup and a confirm dialog.
 * They also block and unblock through the more menu and check the error toast for an unknown user
 * id. Most steps click real views, then idle the looper in bounded loops until a toast, popup or
 * visibility change appears. The last test calls the summary's pure rules directly.
 */
package kr.co.dralero.valrazo.presentation.review

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewAdapter
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import model.ProductSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The review detail's writer name opens that user's reviews; follow toggles; an unknown user is an error. */
@RunWith(RobolectricTestRunner::class)
class OtherUserReviewActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun writerNameOpensTheirReviews() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val detail = AppStart.launch("valrazo.link://followee_review?id=2")
        AppStart.textsOnceShown(detail, "지성인데 산뜻하게 잘 써요.")
        detail.requireViewById<View>(R.id.review_detail_writer).performClick()
        // The click only records the next start; the recorded intent is handed to MyTab.start, and
        // its result must be the user-review screen.
        val screen = MyTab.start(shadowOf(detail).nextStartedActivity)
        assertTrue("$screen", screen is OtherUserReviewActivity)
        var texts = AppStart.textsOnceShown(screen, "알약이 작아서 먹기 편해요.")
        assertTrue("$texts", listOf("민호", "리뷰 3개", "팔로잉", "뉴트리원 비타민C 1000", "알약이 작아서 먹기 편해요.").all { it in texts })
        val list = screen.requireViewById<RecyclerView>(R.id.other_user_review_list)
        // 민호's reviews newest first: 8, 2, 5
        val adapter = list.adapter as ReviewAdapter
        // Maps every adapter position to its review id, so both the set of reviews and the
        // newest-first order are fixed.
        assertEquals(listOf(8, 2, 5), (0 until adapter.itemCount).map { adapter.getReviewId(it) })

        screen.requireViewById<View>(R.id.other_user_follow).performClick()
        // Before the click the button shows the following label; the test waits for the follow
        // label that replaces it.
        texts = AppStart.textsOnceShown(screen, "팔로우")
        assertTrue("$texts", "팔로우" in texts)
    }

    @Test
    fun userReviewLinkOpensTheirReviews() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://user_review?user=3")
        assertTrue("$screen", screen is OtherUserReviewActivity)
        val texts = AppStart.textsOnceShown(screen, "발색이 예쁘고 오래가요.")
        assertTrue("$texts", listOf("서아", "20대 · 복합성 · 아토피", "리뷰 2개", "팔로우", "발색이 예쁘고 오래가요.").all { it in texts })
    }

    @Test
    fun reportingAReviewTakesAReason() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://user_review?user=3")
        AppStart.textsOnceShown(screen, "발색이 예쁘고 오래가요.")
        screen.requireViewById<View>(R.id.review_item_accuse).performClick()
        var popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The reason popup appears asynchronously, so the latest popup window is polled for up to
        // 20 idles; the non-null assertion below fails if it never shows.
        repeat(20) { if (popup == null) { AppStart.idle(); popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow } }
        val reasons = popup!!.contentView.requireViewById<ListView>(R.id.list_popup_list)
        assertEquals("광고/홍보성 리뷰", reasons.adapter.getItem(0))
        // performItemClick with a null view still calls the list's item-click listener for
        // position 0, the reason checked above.
        reasons.performItemClick(null, 0, 0)
        // Confirms in the dialog that the reason choice opens, which sends the report.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles up to 20 times and stops idling once any toast text exists.
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
        assertEquals("신고가 접수되었어요.", ShadowToast.getTextOfLatestToast())
    }

    /** Block and unblock from the more menu, through UserBlockViewModel (users/{id}/blocks). */
    @Test
    fun blockingHidesTheirReviewsUntilUnblocked() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        var screen = AppStart.launch("valrazo.link://user_review?user=3")
        AppStart.textsOnceShown(screen, "발색이 예쁘고 오래가요.")
        chooseBlockItem(screen)
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
        // The expected toast is the block string resource formatted with the user's display name.
        assertEquals(screen.getString(R.string.other_user_blocked, "서아"), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.other_user_blocked_view).visibility)

        // Opened again, the block the server keeps hides the list at once; unblocking shows it again.
        screen = AppStart.launch("valrazo.link://user_review?user=3")
        // A relaunch builds a new screen that learns of the block from the server, so the overlay
        // is waited for rather than expected at once.
        repeat(20) { if (screen.requireViewById<View>(R.id.other_user_blocked_view).visibility != View.VISIBLE) AppStart.idle() }
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.other_user_blocked_view).visibility)
        chooseBlockItem(screen)
        // Waits for the overlay to hide after unblocking. The toast is not polled, so it must
        // already be set by the time the overlay hides.
        repeat(20) { if (screen.requireViewById<View>(R.id.other_user_blocked_view).visibility == View.VISIBLE) AppStart.idle() }
        assertEquals(screen.getString(R.string.other_user_un_blocked, "서아"), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.other_user_blocked_view).visibility)
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found, or null when there
     * is none.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Resets toasts first, so the caller's poll sees only the toast this action produces. Opens
     * the more menu, clicks the row whose menu item id is block, and confirms the dialog that
     * follows. The row's title differs between block and unblock, but its id stays the same, so
     * one lookup serves both directions.
     */
    private fun chooseBlockItem(screen: android.app.Activity) {
        ShadowToast.reset()
        screen.requireViewById<View>(R.id.other_user_more).performClick()
        AppStart.idle()
        // the more menu's list (an AppCompat PopupMenu): the block row, titled 차단하기 or 차단 해제
        val items = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // first throws if no row carries the block id.
        val row = (0 until items.adapter.count).first { (items.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.block }
        items.performItemClick(null, row, 0)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun unknownUserSaysTheDataDidNotArrive() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // The user id goes in as a string extra; 99 matches no user in the server data.
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherUserReviewActivity::class.java).putExtra("otherUserId", "99")
        val screen = MyTab.start(intent)
        repeat(10) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
        assertEquals(screen.getString(R.string.data_receive_fail), ShadowToast.getTextOfLatestToast())
        // The empty-reviews text must not show, so a failed load cannot be mistaken for a user who
        // has no reviews.
        assertFalse(AppStart.screenTexts(screen).any { it == "작성한 리뷰가 없어요." })
    }

    @Test
    fun whoseReviewsShowAndWhichRowsAreLocked() {
        // With a null third argument reviews show even though the two ids differ.
        assertTrue(ProductSummary.canShowReviews("1", "2", null, true))
        assertFalse(ProductSummary.canShowReviews("1", "2", false, true))
        // With false as the third argument, reviews show only when the first two ids are equal.
        assertTrue(ProductSummary.canShowReviews("2", "2", false, true))
        // A false fourth argument hides reviews even when the third argument is true.
        assertFalse(ProductSummary.canShowReviews("1", "2", true, false))
        // isLocked is false for (0, 5) and (3, 2) and true for (3, 3).
        assertFalse(ProductSummary.isLocked(0, 5))
        assertFalse(ProductSummary.isLocked(3, 2))
        assertTrue(ProductSummary.isLocked(3, 3))
    }
}
