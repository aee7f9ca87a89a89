/*
 * Opens the MY tab and checks that the texts on the main screen include the member's nickname and
 * skin type.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** The main screen's MY tab shows her profile header (nickname, skin type) from users/me. */
@RunWith(RobolectricTestRunner::class)
class BottomMyPageFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun myTab() {
        val tab = MyTab.open()
        AppStart.idle()
        val texts = AppStart.screenTexts(tab.requireActivity())
        // Each value is searched for inside any text, not matched as a whole text, so a view that
        // wraps it in other words still passes.
        assertTrue("$texts", texts.any { "지윤" in it } && texts.any { "건성" in it })
    }
}
