/*
 * Checks that the apply screen's terms button leads to the event's terms page. It opens the apply
 * screen from its link as a signed-in member, taps the terms button and reads the intent that the
 * tap queued, which must target the terms activity with event index 1. It then builds the terms
 * activity from that intent, lets pending work run, and checks the page title text and the web
 * view's last loaded URL.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.webkit.WebView
import android.widget.Button
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** An event's terms, opened from the apply screen (itself opened from its link) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventTermsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // This runs once before the first test, so every test in the class shares the same
            // server.
            AppStart.startServer()
        }
    }

    @Test
    fun termsButtonOfTheApplyScreenOpensTheTermsPage() {
        SignIn.asUser("minho@example.com", "minho2024")
        val form = AppStart.launchFor(ApplyEventActivity::class.java, "valrazo.link://valrazo_apply_event?id=1")
        form!!.findViewById<Button>(R.id.terms_button)!!.performClick()
        // Under Robolectric the click only queues the intent. nextStartedActivity takes that
        // intent off the queue instead of a real launch happening.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EventTermsActivity::class.java.name, next.component!!.className)
        // The default of 0 makes a missing extra fail this check, because the link carries id 1.
        assertEquals(1, next.getIntExtra("eventIndex", 0))
        val terms = Robolectric.buildActivity(EventTermsActivity::class.java, next).setup().get()
        AppStart.idle()
        assertTrue("이벤트 응모 약관" in AppStart.screenTexts(terms))
        val page = terms.findViewById<WebView>(R.id.event_terms_web_view)!!
        // The loaded URL must be the injected server domain with the event-terms path appended.
        assertEquals(ActivityInjectors.serverDomain() + "/support/terms/event", shadowOf(page).lastLoadedUrl)
    }
}
