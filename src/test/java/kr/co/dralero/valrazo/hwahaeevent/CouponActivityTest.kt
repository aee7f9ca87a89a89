/*
 * Opens My Tab, then My News through its deep link, and taps the coupon notification row. The
 * resulting intent is started, and the test checks that a CouponActivity shows a coupon title and
 * loads the server's coupon download page in its WebView.
 */
package kr.co.dralero.valrazo.hwahaeevent

import android.view.View
import android.webkit.WebView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** My News's coupon row opens the coupon event, the stand-in's coupon download page under its title. */
@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // The server is started once for the class, before the test.
            AppStart.startServer()
        }
    }

    @Test
    fun couponRowOfMyNewsOpensTheCouponPage() {
        MyTab.open()
        // The click is performed on the view two levels above the text that was found. The text
        // must be on screen, or the !! fails.
        val news = AppStart.launch("valrazo.link://my_news")
        (MyTab.viewWithText(news.window.decorView, "쿠폰이 도착했어요!")!!.parent.parent as View).performClick()
        // Robolectric only records the started intent, so MyTab.start builds the activity from it.
        val coupon = MyTab.start(shadowOf(news).nextStartedActivity)
        assertTrue("$coupon", coupon is CouponActivity)
        assertTrue("쿠폰" in AppStart.screenTexts(coupon))
        val page = coupon.findViewById<WebView>(R.id.event_terms_web_view)!!
        // The expected URL is built from ActivityInjectors.serverDomain(), so it follows whichever
        // domain the app is configured with.
        assertEquals(ActivityInjectors.serverDomain() + "/mypage/coupons?mainTab=download", shadowOf(page).lastLoadedUrl)
    }
}
