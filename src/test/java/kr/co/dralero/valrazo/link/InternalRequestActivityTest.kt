/*
 * Drives link-triggered requests and checks what each shows. save_point is launched as an app
 * start link; coupon_download and point_event are opened from inside the running app through the
 * deep-link router. Each request succeeds once and is refused with the server's message on a
 * repeat. Links missing their id or preset close the screen.
 */
package kr.co.dralero.valrazo.link

import android.app.Activity
import android.net.Uri
import android.provider.Settings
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
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** Link-triggered requests (save_point from the start, request://coupon_download from a page in the app) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class InternalRequestActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class.
            AppStart.startServer()
        }
    }

    @Test
    fun savePointLinkGivesThePresetPointsOnceADay() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // A longer timeout than the default gives the point request time to finish.
        AppStart.launch("valrazo.link://save_point?point_preset_id=1", timeoutMs = 6_000)
        assertEquals("포인트가 적립됐어요.", ShadowToast.getTextOfLatestToast())
        // the same preset again today: the server refuses and its message is shown
        AppStart.launch("valrazo.link://save_point?point_preset_id=1", timeoutMs = 6_000)
        // A second launch with the same preset shows the server's refusal text, not the success
        // toast.
        assertEquals("오늘은 이미 적립받았습니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun couponDownloadLinkOffersTheCouponBoxAndRefusesASecondDownload() {
        // A different member from the one in the other tests.
        SignIn.asUser("minho@example.com", "minho2024")
        val main = AppStart.launch()
        // The coupon link is opened from the main screen, as a page in the app would open it.
        val screen = openInApp(main, "request://coupon_download?id=2")
        assertEquals(InternalRequestActivity::class.java, screen.javaClass)
        // Success asks through an alert dialog, not a toast.
        assertEquals("쿠폰을 받았어요. 쿠폰함에서 확인할까요?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // The second download is refused, and the server's message appears as a toast.
        openInApp(main, "request://coupon_download?id=2")
        assertEquals("이미 받은 쿠폰입니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pointEventLinkGivesItsPointsOnce() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // Fixes ANDROID_ID, so the request carries a known device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val main = AppStart.launch()
        // POST users/1/point {eventIndex "7", deviceId "device-1", ...}
        openInApp(main, "request://point_event?id=7")
        // The first request grants 100 points; the repeat below is refused.
        assertEquals("100P가 적립되었어요.", ShadowToast.getTextOfLatestToast())
        openInApp(main, "request://point_event?id=7")
        assertEquals("이미 적립받았습니다.", ShadowToast.getTextOfLatestToast())
        // without an id the screen closes and sends nothing
        assertTrue(openInApp(main, "request://point_event").isFinishing)
    }

    @Test
    fun savePointLinkWithoutAPresetCloses() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        // With no preset the screen only finishes.
        assertTrue(openInApp(main, "request://save_point").isFinishing)
    }

    /** A link tapped in a page of the app: the router opens it, and the screen it starts runs. */
    private fun openInApp(from: Activity, link: String): Activity {
        // Goes through the component's router, so routing is tested too. The router's start is
        // recorded, not run.
        SignIn.component().deepLinkRouter().openInternalLink(from, Uri.parse(link))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // setup() carries the activity through create, start and resume.
        val screen = Robolectric.buildActivity(type, next).setup().get()
        // Two idle passes let the request's reply reach the toast or dialog before the caller
        // reads it.
        AppStart.idle(); AppStart.idle()
        return screen
    }
}
