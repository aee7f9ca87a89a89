/*
 * Checks that a referral deep link on the valrazo.link scheme opens InviteFriendActivity and that
 * its WebView loads the referral page. The loaded URL must carry both the signed-in member's own
 * code and the referralCode taken from the link.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** A friend's link valrazo://referral_program?referralCode=2 opens the invite page with her code (1) and the friend's. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Runs once for the class, before any test, so every test here talks to the server
            // that AppStart starts.
            AppStart.startServer()
        }
    }

    @Test
    fun referralDeepLink() {
        // The tab is opened before the link so the default member is signed in. That member's own
        // code is the code=1 expected in the URL.
        MyTab.open()
        val screen = AppStart.launch("valrazo.link://referral_program?referralCode=2")
        assertTrue("$screen", screen is InviteFriendActivity)
        assertTrue("친구 초대" in AppStart.screenTexts(screen))
        val url = shadowOf((screen as InviteFriendActivity).webView).lastLoadedUrl
        // endsWith fixes the parameter order (code, then referralCode, then the share flag), so a
        // query built in another order fails here.
        assertTrue(url, url.endsWith("/referral?code=1&referralCode=2&showReferralProgramBottomShare=false"))
    }
}
