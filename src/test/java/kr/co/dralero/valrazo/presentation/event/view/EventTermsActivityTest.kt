package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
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

/** Job 53, an event's terms, opened from the apply screen (itself opened from its link) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventTermsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun termsButtonOfTheApplyScreenOpensTheTermsPage() {
        SignIn.asUser("minho@example.com", "minho2024")
        var form: Activity? = null
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { if (activity is ApplyEventActivity) form = activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks)
        AppStart.launch("valrazo.link://valrazo_apply_event?id=1")
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
        form!!.findViewById<Button>(R.id.terms_button)!!.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EventTermsActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("eventIndex", 0))
        val terms = Robolectric.buildActivity(EventTermsActivity::class.java, next).setup().get()
        AppStart.idle()
        assertTrue("이벤트 응모 약관" in AppStart.screenTexts(terms))
        val page = terms.findViewById<WebView>(R.id.event_terms_web_view)!!
        assertEquals(ActivityInjectors.serverDomain() + "/support/terms/event", shadowOf(page).lastLoadedUrl)
    }
}
