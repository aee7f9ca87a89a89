package kr.co.dralero.valrazo.presentation.event

import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** Job 48: the benefit link opens the main screen on the EVENT_BENEFIT tab, which shows the benefit fragment and its web view. */
@RunWith(RobolectricTestRunner::class)
class BottomEventBenefitFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun benefitLinkShowsTheBenefitTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch("valrazo.link://valrazo_benefit_main") as MainActivity
        val tab = main.supportFragmentManager.findFragmentByTag(MainTab.EVENT_BENEFIT.name)
        assertTrue("$tab", tab is BottomEventBenefitFragment && tab.isVisible)
        AppStart.layOut(main.window.decorView)
        AppStart.idle()
        AppStart.layOut(main.window.decorView)
        assertNotNull(webViewIn(tab!!.requireView()))
    }

    private fun webViewIn(view: View): ValraZoWebView? = when (view) {
        is ValraZoWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }
}
