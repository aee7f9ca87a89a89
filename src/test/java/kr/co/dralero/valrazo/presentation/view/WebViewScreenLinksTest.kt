/*
 * Checks the bridge methods of both web views that start another screen. ValraZoUnNestedWebView
 * runs in WebViewHost and ValraZoWebView in PageWebViewHost, each host giving its view the Hilt
 * component it needs. After every call the main looper is idled and the next recorded start is
 * taken and checked.
 */
package kr.co.dralero.valrazo.presentation.view

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.InviteFriendActivity
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The bridge calls that open other parts' screens (the coupon box, the invite-a-friend page) and answer the page. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenLinksTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun opened(): android.content.Intent {
        // Starts may be posted to the main thread, so they run before the recorded start is read.
        ShadowLooper.idleMainLooper()
        // Consumes the start, so the next call sees only the following one. It gives null if
        // nothing started, and the callers' !! then fails.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun bridgesOpenTheCouponBoxAndTheInvitePage() {
        val host = Robolectric.buildActivity(WebViewHost::class.java).setup().get()
        val commerce = ValraZoUnNestedWebView(host).also {
            host.setContentView(it)
            it.setupWebView(host.activityResultRegistry, {}, host.lifecycle)
        }
        val commerceBridge = shadowOf(commerce).getJavascriptInterface("valrazoInterface") as ValraZoUnNestedWebView.JavascriptBridge
        // "1" becomes the callback id: the commerce view answers through
        // valrazoCallbacks['1'].success with arguments.
        commerceBridge.couponBox("1")
        assertEquals(CouponBoxActivity::class.java.name, opened().component!!.className)
        assertTrue(shadowOf(commerce).lastEvaluatedJavascript.startsWith("javascript:valrazoCallbacks['1'].success("))
        commerceBridge.goToReferralProgram("2")
        assertEquals(InviteFriendActivity::class.java.name, opened().component!!.className)

        val pageHost = Robolectric.buildActivity(PageWebViewHost::class.java).setup().get()
        val page = ValraZoWebView(pageHost).also {
            pageHost.setContentView(it)
            it.initialize(pageHost.activityResultRegistry, {}, pageHost.lifecycle)
        }
        val pageBridge = shadowOf(page).getJavascriptInterface("valrazoInterface") as ValraZoWebView.JavascriptBridge
        // The page bridge passes its argument to the invite screen as EXTRA_REFERRAL_CODE.
        pageBridge.goToReferralProgram("AB12")
        assertEquals("AB12", opened().getStringExtra(InviteFriendActivity.EXTRA_REFERRAL_CODE))
        pageBridge.couponBox("3")
        assertEquals(CouponBoxActivity::class.java.name, opened().component!!.className)
        // The page view answers its callback with success() and no argument, unlike the commerce
        // view's call.
        assertEquals("javascript:valrazoCallbacks['3'].success()", shadowOf(page).lastEvaluatedJavascript)
    }
}
