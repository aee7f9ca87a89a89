/*
 * Tests reporting a review from the product review list. The helper taps the report button on
 * review 2's row, picks the first reason from a popup list, confirms the dialog, and returns the
 * resulting toast text. The test runs the same report twice: the first succeeds, and the server
 * refuses the repeat, which shows the failure toast.
 */
package kr.co.dralero.valrazo.search

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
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

/** From the product review list: a row's "신고" takes a reason and reports the review once. */
@RunWith(RobolectricTestRunner::class)
class ProductReviewReportTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Clears earlier toasts first, so the wait below ends only on the toast from this report and
     * not on one left over from a previous call.
     */
    private fun report(screen: ProductReviewActivity): String? {
        ShadowToast.reset()
        val list = screen.requireViewById<RecyclerView>(R.id.product_review_recycler_view)
        // Finds the report button only while position 0 holds review 2, the other user's review.
        fun accuse() = list.layoutManager!!.findViewByPosition(0)
            ?.takeIf { list.adapter!!.itemCount > 0 && (list.adapter as ReviewListAdapter).getReviewId(0) == 2 }
            ?.findViewById<TextView>(R.id.review_item_accuse)
        repeat(30) { if (accuse() == null) AppStart.idle() }
        accuse()!!.performClick()
        // The reason list is a popup window on the application, polled up to 20 passes until it is
        // showing.
        var popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        repeat(20) { if (popup?.isShowing != true) { AppStart.idle(); popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow } }
        // Clicks the first reason, position 0.
        popup!!.contentView.requireViewById<ListView>(R.id.list_popup_list).performItemClick(null, 0, 0)
        // The positive button of the confirm dialog sends the report.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun reportingAReviewTakesAReasonOnce() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        AppStart.textsOnceShown(screen, "유용한순")
        // newest first: 민호's review 2 on top; POST reviews/2/report, and the same report again is refused (409)
        screen.requireViewById<View>(R.id.sort_button).performClick()
        assertEquals(screen.getString(R.string.review_accuse_done), report(screen))
        // The same review reported a second time gets the failure message.
        assertEquals(screen.getString(R.string.review_accuse_fail), report(screen))
    }
}
