/*
 * Opens a sponsored event from its deep link and checks its details, the wish count going up and
 * back down, the detail image row, the apply screen started by the bottom button, and the failure
 * dialog for an unknown ad. Two local helpers search the decor view. button finds the first Button
 * whose text equals a label. views collects every view of a given class in depth-first order, the
 * view itself before its children.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
import android.widget.Button
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** A sponsored event's page, started from its link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdEventContentActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * The non-null assertion throws when no button carries the label, so a missing label fails the
     * test at once.
     */
    private fun button(screen: Activity, label: String): Button {
        fun find(view: android.view.View): Button? = when {
            view is Button && view.text.toString() == label -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(screen.window.decorView)!!
    }

    /**
     * Lists the view itself when it is an instance of type, then each child's matches in child
     * order.
     */
    private fun <T> views(view: android.view.View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun adEventLinkShowsTheEventWishesAndOpensTheApplyScreen() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_content?ad=1")
        assertEquals(AdEventContentActivity::class.java, screen.javaClass)
        val texts = AppStart.textsOnceShown(screen, "토리든 세럼 무료 체험")
        // details and prizes are rows of EventInfoAdapter and EventPrizeAdapter: title and text, name and amount apart
        listOf("토리든 세럼 무료 체험", "찜하기 40", "토리든", "모집 기간", "~ 2099-12-31T23:59:59", "다이브인 세럼 50ml", "100개")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // the page's one detail image is a row of the first commit's EventImageAdapter (after the prizes, before the notice)
        val rows = views(screen.window.decorView, androidx.recyclerview.widget.RecyclerView::class.java).first { it.adapter is AdEventContentAdapter }
        // Scrolls to the last row and lays out again so the lower rows, the detail image among
        // them, are bound and present in the view tree.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        AppStart.layOut(screen.window.decorView)
        // Exactly one ImageView with the detail image id must exist, matching the page's one
        // image.
        assertEquals(1, views(screen.window.decorView, android.widget.ImageView::class.java).count { (it as android.view.View).id == R.id.ad_event_detail_image })
        // Wishing turns "찜하기 40" into "찜 해제 41", and tapping again restores the label and count,
        // so both follow each toggle.
        button(screen, "찜하기 40").performClick()
        assertTrue("찜 해제 41" in AppStart.textsOnceShown(screen, "찜 해제 41"))
        button(screen, "찜 해제 41").performClick()
        assertTrue("찜하기 40" in AppStart.textsOnceShown(screen, "찜하기 40"))
        // the bottom button of an open event starts the apply screen for the event
        screen.findViewById<Button>(R.id.bottomButton)!!.performClick()
        AppStart.idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.event.view.ApplyEventActivity", next.component!!.className)
        // The apply screen receives eventIndex 101, which differs from the ad number 1 in the
        // link.
        assertEquals(101, next.getIntExtra("eventIndex", 0))
    }

    @Test
    fun unknownAdShowsTheReceiveFailure() {
        SignIn.asUser("minho@example.com", "minho2024")
        // ad=999 still opens AdEventContentActivity; the failure shows only as an alert dialog
        // after idling, with the data_receive_fail message.
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_content?ad=999")
        assertEquals(AdEventContentActivity::class.java, screen.javaClass)
        AppStart.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.data_receive_fail), shadowOf(dialog).message.toString())
    }
}
