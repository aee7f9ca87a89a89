package kr.co.dralero.valrazo.presentation.home.view

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The link valrazo://weather_check opens the weather check page (no location permission: without coordinates). */
@RunWith(RobolectricTestRunner::class)
class WeatherCheckTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun weatherCheckLinkOpensThePage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        // the remote config defaults (pages' addresses, tip style): the app's start should set them (notes, FOR LEAD)
        RemoteConfigManager.setDefaults()
        SignIn.component().deepLinkRouter().startInternalLink(main, Uri.parse("valrazo://weather_check"))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LocationSimpleWebActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(LocationSimpleWebActivity::class.java, next).setup().get()
        AppStart.idle()
        val style = "weatherCheckRecommandStyle=weather_product_recomm"
        assertEquals("https://weather.glow.example/weather-check?lon=&lat=&$style", shadowOf(screen.binding.webview).lastLoadedUrl)
        // coordinates: 0.0 is "unknown" and sent empty
        assertEquals("https://weather.glow.example/weather-check?lon=&lat=37.5&$style", screen.buildWeatherUrl(37.5, 0.0).toString())

        // the page's title goes through the view model to the toolbar
        val bridge = shadowOf(screen.binding.webview).getJavascriptInterface("valrazoInterface") as ValraZoWebView.JavascriptBridge
        bridge.setTitle("오늘의 날씨")
        AppStart.idle()
        assertEquals("오늘의 날씨", screen.binding.toolbarWrapper.title.toString())

        // the toolbar's share button shares the weather check link
        val toolbar = screen.binding.toolbarWrapper.toolbar
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<TextView>().single { it.text == "공유" }.performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("오늘 날씨에 맞는 제품을 확인해 보세요.\nhttps://link.example/weather-check",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
