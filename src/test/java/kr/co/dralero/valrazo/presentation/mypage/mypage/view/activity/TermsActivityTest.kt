/*
 * Starts TermsActivity directly with an explicit intent through MyTab.start. It checks the two tab
 * labels and the URL the WebView last loaded.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.Intent
import android.webkit.WebView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The terms screen (home footer's link) shows the two tabs and loads the terms page of the server. */
@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun termsScreen() {
        // No tab is opened first. The screen is launched straight from the application context.
        val screen = MyTab.start(Intent(RuntimeEnvironment.getApplication(), TermsActivity::class.java))
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("이용약관", "개인정보 처리방침").all { it in texts })
        val page = screen.findViewById<WebView>(R.id.terms_web_view)
        // Only the end of the URL is compared, so the server's base address does not matter.
        // lastLoadedUrl also serves as the failure message.
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.endsWith("/support/terms/service"))
    }
}
