/*
 * Checks that screens already open update when the apply screen applies or cancels, without being
 * reopened. The first test keeps the sponsored ad event page open and applies through the form its
 * bottom button starts. The same button then switches to viewing the application, and after a
 * cancel from the applied form it switches back to apply. The second test opens three screens
 * first: the home event list on the trial category, the wished events and the apply history. It
 * then applies to event 1 and checks event 1's status in the list and wished events, and that the
 * history now includes it. apply() is shared and asserts that the form closes.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
import android.app.AlertDialog
import android.widget.Button
import android.widget.CheckBox
import ad.event.dto.EventStatus
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/** The "intent_event_changed" broadcast the apply screen sends reaches the event screens that are open. */
@RunWith(RobolectricTestRunner::class)
class EventChangedBroadcastTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /** Picks [option], ticks the agreement and sends the form; the form closes. */
    private fun apply(form: Activity, option: String) {
        form.findViewById<Button>(R.id.option_button)!!.performClick()
        AppStart.idle()
        // The latest dialog has to be the option sheet the previous click opened, so no other
        // dialog may come in between.
        AppStart.textView(ShadowDialog.getLatestDialog().window!!.decorView, option)!!.performClick()
        AppStart.idle()
        form.findViewById<CheckBox>(R.id.agreement_check_box)!!.performClick()
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        // Idles at most 20 rounds, stopping once the form finishes after the request.
        repeat(20) { if (!form.isFinishing) AppStart.idle() }
        // Fails here if the apply never completed within those rounds.
        assertTrue(form.isFinishing)
    }

    @Test
    fun theOpenSponsoredEventFollowsApplyAndCancel() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val page = AppStart.launch("valrazo.link://valrazo_ad_event_content?ad=1")
        val toApply = page.getString(R.string.event_bottom_button_apply)
        val toView = page.getString(R.string.event_bottom_button_view_apply)
        // One button reference is kept for the whole test, and its text is read after each change.
        // This checks that the open page updates this same view rather than building a new page.
        val button = page.findViewById<Button>(R.id.bottomButton)!!
        // Waiting for the apply label means the page's first status has loaded before anything is
        // clicked.
        AppStart.textsOnceShown(page, toApply)
        assertEquals(toApply, button.text.toString())
        button.performClick()
        AppStart.idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The form is built from the recorded intent while the ad event page stays open behind it.
        val form = Robolectric.buildActivity(ApplyEventActivity::class.java, app.nextStartedActivity).setup().get()
        // Waiting for the recipient's name means the saved address has filled the form before
        // apply() submits it.
        AppStart.textsOnceShown(form, "김지윤")
        apply(form, "다이브인 세럼 50ml")
        // (index 101, APPLIED) -> the open page reloads event-ads/1 and its button follows
        AppStart.textsOnceShown(page, toView)
        assertEquals(toView, button.text.toString())
        // Applying recorded the complete page's start first. Reading it here discards it, so the
        // next nextStartedActivity is the form opened by the button.
        app.nextStartedActivity // the complete page
        button.performClick()
        AppStart.idle()
        val applied = Robolectric.buildActivity(ApplyEventActivity::class.java, app.nextStartedActivity).setup().get()
        // Waiting for the address detail means the applied form has loaded the application as sent
        // before cancel is tapped.
        AppStart.textsOnceShown(applied, "101호")
        AppStart.textView(applied.window.decorView, applied.getString(R.string.cancel))!!.performClick()
        AppStart.idle()
        // Confirms the cancel on the alert that the cancel tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles at most 20 rounds until the delete completes and the applied form finishes.
        repeat(20) { if (!applied.isFinishing) AppStart.idle() }
        // (index 101, OPEN) -> the page offers to apply again
        AppStart.textsOnceShown(page, toApply)
        assertEquals(toApply, button.text.toString())
    }

    @Test
    fun theEventListWishedEventsAndApplyHistoryFollowAnApplication() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // Launching with no link lands on MainActivity, which the cast requires.
        val main = AppStart.launch() as MainActivity
        val tabs = main.findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == main.getString(R.string.event_tab) }.select()
        AppStart.textsOnceShown(main, "롬앤 신상 틴트 증정")
        // Selecting the trial category puts event 1 in the list kept below.
        AppStart.textView(main.findViewById(R.id.eventCategoryTab)!!, "체험단")!!.performClick()
        AppStart.textsOnceShown(main, "라운드랩 독도 토너 체험단")
        val list = main.findViewById<RecyclerView>(R.id.eventRecyclerView)!!
        // Switches to the MY tab so its fragment exists and can supply the intents for the wished
        // events and apply history.
        main.selectTab(MainTab.MY.position)
        AppStart.idle()
        val my = main.supportFragmentManager.findFragmentByTag(MainTab.MY.name) as BottomMyPageFragment
        // Both screens are started through the My page fragment's own intents and stay open while
        // the form applies.
        val wished = MyTab.start(my.wishEventIntent.createIntent(my.requireContext()))
        val history = MyTab.start(my.createEventApplyHistoryIntent.createIntent(my.requireContext(), false))
        AppStart.textsOnceShown(wished, "라운드랩 독도 토너 체험단")
        // Waits for another history entry first, so the absence of event 1 is checked only after
        // the history has loaded.
        assertTrue("라운드랩 독도 토너 체험단" !in AppStart.textsOnceShown(history, "에스트라 크림 리뷰 이벤트"))
        // Applies to event 1 from its link with the 200ml option while the list, wished events and
        // history stay open.
        apply(AppStart.launchFor(ApplyEventActivity::class.java, "valrazo.link://valrazo_apply_event?id=1")!!, "200ml")
        // (index 1, APPLIED): event 1's rows in the event list and the wished events take the status, the history reloads
        fun statusOf(adapter: RecyclerView.Adapter<*>?) =
            ((adapter as? ConcatAdapter)?.adapters?.last() ?: adapter).let { (it as EventItemAdapter).snapshot() }.items.first { it.id == 1 }.status
        // statusOf reads the adapter's snapshot and takes the row whose id is 1. When the list is
        // a ConcatAdapter, it reads the last inner adapter, which must be an EventItemAdapter or
        // the cast fails.
        assertEquals(EventStatus.APPLIED, statusOf(list.adapter))
        // The wished events screen's list must show the same APPLIED status for event 1 without
        // being reopened.
        assertEquals(EventStatus.APPLIED, statusOf(wished.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter))
        // Waits until the history has reloaded and lists event 1.
        assertTrue("라운드랩 독도 토너 체험단" in AppStart.textsOnceShown(history, "라운드랩 독도 토너 체험단"))
    }
}
