/*
 * Checks the winner dialog of a sponsored event. It opens the ad-event content screen from its
 * link as a signed-in winner and waits for the event title. It then taps the bottom button, waits
 * for the latest dialog to be an EventWinnerDialog, and collects every text in the dialog's view
 * tree. The heading, the prize title, the winner count and the member's name must all be among
 * those texts.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/** The sponsored event page's winner dialog: an announced sponsored event's bottom button shows its winners (stand-in). */
@RunWith(RobolectricTestRunner::class)
class EventWinnerDialogTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * This walks the tree depth-first and appends each TextView's text to one shared list. Button
     * extends TextView, so button labels are collected as well.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> = out.also {
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), out) }
    }

    @Test
    fun announcedEventShowsItsWinners() {
        // jiyoon won the sponsored event 2 (its event 102)
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_content?ad=2")
        assertEquals(AdEventContentActivity::class.java, screen.javaClass)
        // This idles up to 30 rounds and stops idling once the title is on screen. The loop itself
        // never fails, so a title that never appears only surfaces as a failure in the later
        // lookups.
        repeat(30) { if ("롬앤 틴트 100명 증정" !in AppStart.screenTexts(screen)) AppStart.idle() }
        screen.findViewById<Button>(R.id.bottomButton)!!.performClick()
        // The same bounded wait is used for the dialog. If no winner dialog shows, the cast on the
        // next line throws a ClassCastException.
        repeat(30) { if (ShadowDialog.getLatestDialog() !is EventWinnerDialog) AppStart.idle() }
        val dialog = ShadowDialog.getLatestDialog() as EventWinnerDialog
        val shown = texts(dialog.window!!.decorView)
        listOf("당첨자 발표", "롬앤 틴트 100명 증정", "당첨자 1명", "지윤").forEach { assertTrue("$it in $shown", it in shown) }
    }
}
