/*
 * Robolectric tests drive the scrap screen reached from the MY tab, against a server started once
 * for the class. Each test opens the MY tab through MyTab.open, turns its createScrapIntent into
 * an intent and starts it through MyTab.start, then works the rows shown. All three tests share
 * one server and JUnit fixes no order among them, so the first test puts back the scrap it
 * removes. The third test signs into a different account, which is expected to have no scraps.
 */
package kr.co.dralero.valrazo.search

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ScrapActivity
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity
import org.junit.Assert.assertEquals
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

/** My page's "스크랩" lists the reviews the member scrapped; a row can be unscrapped or opened at its writer. */
@RunWith(RobolectricTestRunner::class)
class ScrapReviewFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun myPageOpensScrappedReviews() {
        val myPage = MyTab.open()
        // The intent comes from the fragment's own createScrapIntent, so the test checks the
        // fragment's wiring to the scrap screen rather than a hand-built intent.
        val screen = MyTab.start(myPage.createScrapIntent.createIntent(myPage.requireContext()))
        assertTrue("$screen", screen is ScrapActivity)
        // jiyoon scrapped review 4 (서아's, 아토베리어365 크림)
        val texts = AppStart.textsOnceShown(screen, "아토피 피부에도 편안한 장벽 크림이에요.")
        // The all check only asks that each label appears somewhere among the returned texts, not
        // in which row or in what order.
        assertTrue("$texts", listOf("스크랩", "별점 5", "스크랩 취소").all { it in texts })
        val list = screen.requireViewById<RecyclerView>(R.id.scrap_review_list)
        // Exactly one scrap is expected, so row 0 below is that review;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // turns that into a failure.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView

        // unscrap: DELETE reviews/4/scrap, the button reads "스크랩" again
        row.requireViewById<TextView>(R.id.review_item_scrap).performClick()
        // The idle calls run pending work so the label can change before it is read; the label is
        // read again from the same row view captured above.
        AppStart.idle(); AppStart.idle()
        assertEquals("스크랩", row.requireViewById<TextView>(R.id.review_item_scrap).text.toString())
        // and scrap it again (POST reviews/4/scrap), as the other tests expect it
        row.requireViewById<TextView>(R.id.review_item_scrap).performClick()
        AppStart.idle(); AppStart.idle()
        assertEquals("스크랩 취소", row.requireViewById<TextView>(R.id.review_item_scrap).text.toString())

        // the row opens its writer's reviews
        row.performClick()
        // nextStartedActivity pops the intent that the row click started from Robolectric's queue;
        // a null would fail on the next line.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OtherUserReviewActivity::class.java.name, next.component!!.className)
        // The writer's id travels as a String extra named otherUserId, not as an Int.
        assertEquals("3", next.getStringExtra("otherUserId"))
    }

    /** From the scraps: a row's "신고" takes a reason and reports the review (POST reviews/4/report). */
    @Test
    fun reportingAScrappedReviewTakesAReason() {
        val myPage = MyTab.open()
        val screen = MyTab.start(myPage.createScrapIntent.createIntent(myPage.requireContext()))
        AppStart.textsOnceShown(screen, "아토피 피부에도 편안한 장벽 크림이에요.")
        screen.requireViewById<View>(R.id.review_item_accuse).performClick()
        var popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup may only appear after queued work runs, so up to 20 passes poll for it, and
        // idle is no longer called once it is found.
        repeat(20) { if (popup == null) { AppStart.idle(); popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow } }
        // Item 0 picks the first reason in the popup's list; performItemClick fires the listener
        // even with a null view and id 0.
        popup!!.contentView.requireViewById<ListView>(R.id.list_popup_list).performItemClick(null, 0, 0)
        // The positive button of the latest alert dialog confirms the report with the chosen
        // reason.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls for the toast the same way, calling idle only while no toast has appeared yet.
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
        assertEquals("신고가 접수되었어요.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noScrapsShowsTheEmptyText() {
        // MyTab.open takes the second account's email and password here, and that account is
        // expected to have no scrapped reviews.
        val myPage = MyTab.open("minho@example.com", "minho2024")
        val screen = MyTab.start(myPage.createScrapIntent.createIntent(myPage.requireContext()))
        AppStart.idle()
        // The test checks both the empty text and an adapter with zero rows, so the screen cannot
        // pass by showing the empty text over rows.
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.scrap_review_empty).visibility)
        assertEquals(0, screen.requireViewById<RecyclerView>(R.id.scrap_review_list).adapter!!.itemCount)
    }
}
