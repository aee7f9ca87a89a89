/*
 * Shows the popup store's three dialogs (prize-draw result, welcome ticket and prize sheet) on a
 * settings screen used only as a host; no test here signs in first. It checks their bound texts,
 * button colour, callbacks and cancelability. The draw and ticket dialogs come from create
 * factories that take an entity, an optional colour set and two callbacks; the sheet takes a prize
 * and one callback. The last test saves the host's state, destroys the host and rebuilds it from
 * that bundle, expecting each dialog back under its tag with its content.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.quamebex.PrizesDraw
import app.quamebex.PrizesEntity
import app.quamebex.QuameBexCustomColorSet
import app.quamebex.WelcomeTicketPopupEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppStart

/** The prize-draw result, the welcome ticket and the prize sheet, shown over a screen of the app. */
@RunWith(RobolectricTestRunner::class)
class PrizeDialogsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun host() = AppStart.launch(activity = "kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity") as FragmentActivity

    @Test
    fun drawResultClosesOnlyByItsButton() {
        val host = host()
        val events = mutableListOf<String>()
        // The first lambda records taps on the confirm button and the second records impressions.
        // The colour set's second entry is not a valid colour, yet the dialog still has to show.
        val dialog = PrizesDrawDialog.create(PrizesDraw("립밤 정품", "1명에게 드려요", ""), QuameBexCustomColorSet("#FF5555", "not a colour"),
            { events += "click" }, { events += "impression" })
        // showNow commits the fragment transaction at once, so the binding can be read after a
        // single idle.
        dialog.showNow(host.supportFragmentManager, "draw")
        AppStart.idle()
        assertEquals("축하해요! 경품에 당첨됐어요", dialog.binding.titleText.text.toString())
        assertEquals("립밤 정품", dialog.binding.nameText.text.toString())
        // The six-digit colour string is expected to become opaque, 0xFFFF5555, which is a
        // negative Int because its top bit is set.
        assertEquals(0xFFFF5555.toInt(), dialog.binding.confirmButton.backgroundTintList!!.defaultColor)
        // The impression callback runs once, on showing, before any tap.
        assertEquals(listOf("impression"), events)
        // Not cancelable, so back presses and taps outside do not close it; only its button does.
        assertFalse(dialog.isCancelable)
        dialog.binding.confirmButton.performClick()
        AppStart.idle()
        assertEquals(listOf("impression", "click"), events)
        // After the button, the dialog is either gone, with a null dialog once the fragment is
        // dismissed, or no longer showing.
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }

    @Test
    fun welcomeTicketAndPrizeSheet() {
        val host = host()
        val ticket = WelcomeTicketDialog.create(WelcomeTicketPopupEntity("웰컴 티켓 1장", "", false), null, {}, {})
        ticket.showNow(host.supportFragmentManager, "ticket")
        AppStart.idle()
        assertEquals("팝업스토어에 오신 것을 환영해요", ticket.binding.titleText.text.toString())
        assertEquals("웰컴 티켓 1장", ticket.binding.nameText.text.toString())
        assertEquals("지금 바로 경품 뽑기", ticket.binding.descriptionText.text.toString())
        // dismissNow removes the ticket at once, before the sheet is shown on the same manager.
        ticket.dismissNow()

        val seen = mutableListOf<PrizesEntity>()
        val prize = PrizesEntity("쿠션 파운데이션", "총 30명", "", listOf("정품 1개", "색상 랜덤"))
        val sheet = PrizeBottomSheetDialog(prize) { seen += it }
        sheet.showNow(host.supportFragmentManager, "prize")
        AppStart.idle()
        // The sheet's callback runs just from showing, exactly once, with the same prize it was
        // given.
        assertEquals(listOf(prize), seen)
        val list = sheet.requireView().findViewById<RecyclerView>(kr.co.dralero.valrazo.R.id.prize_descriptions)!!
        // One row per description string: two strings give two rows.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun dialogsComeBackWhenTheScreenIsRecreated() {
        AppStart.launch(activity = SettingActivity::class.java.name)
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).setAction(Intent.ACTION_MAIN)
        val controller = Robolectric.buildActivity(SettingActivity::class.java, intent).setup()
        val host = controller.get()
        PrizesDrawDialog.create(PrizesDraw("립밤 정품", "1명에게 드려요", ""), null, {}, {}).showNow(host.supportFragmentManager, "draw")
        WelcomeTicketDialog.create(WelcomeTicketPopupEntity("웰컴 티켓 1장", "", false), null, {}, {}).showNow(host.supportFragmentManager, "ticket")
        PrizeBottomSheetDialog(PrizesEntity("쿠션 파운데이션", "총 30명", "", listOf("정품 1개"))) {}.showNow(host.supportFragmentManager, "prize")
        AppStart.idle()
        val state = Bundle()
        // pause and stop come before saveInstanceState's bundle is used; setup(state) on a new
        // controller lets the fragment manager restore every dialog from it without showing them
        // again.
        controller.pause().saveInstanceState(state).stop().destroy()
        val again = Robolectric.buildActivity(SettingActivity::class.java, intent).setup(state).get()
        AppStart.idle()
        assertEquals("립밤 정품", (again.supportFragmentManager.findFragmentByTag("draw") as PrizesDrawDialog).binding.nameText.text.toString())
        assertEquals("웰컴 티켓 1장", (again.supportFragmentManager.findFragmentByTag("ticket") as WelcomeTicketDialog).binding.nameText.text.toString())
        assertTrue(again.supportFragmentManager.findFragmentByTag("prize") is PrizeBottomSheetDialog)
        // the rebuilt sheet shows its prize again
        val sheet = (again.supportFragmentManager.findFragmentByTag("prize") as PrizeBottomSheetDialog).requireView()
        assertEquals("쿠션 파운데이션", sheet.findViewById<TextView>(kr.co.dralero.valrazo.R.id.prize_name)!!.text.toString())
        // The rebuilt sheet had one description, so its list has one row.
        assertEquals(1, sheet.findViewById<RecyclerView>(kr.co.dralero.valrazo.R.id.prize_descriptions)!!.adapter!!.itemCount)
    }
}
