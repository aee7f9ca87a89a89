/*
 * Checks the two other ways into category explore, plus a tab change. The product_explore link
 * with second_category 1 and third_category 4 shows skin care on its cream tab with that tab's
 * products. Tapping the 에센스/세럼 tab then loads that page's products. On the cart web page, the
 * JavaScript bridge call goToProductExplore("1") must start CategoryExploreActivity. The test
 * builds that activity from the started intent and expects the first sub-category's toners.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import kr.co.dralero.valrazo.presentation.shopping.web.ShoppingWebBaseActivity
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Category explore's other entries: the product_explore link (second/third category) and the web page's goToProductExplore; a tab tap. */
@RunWith(RobolectricTestRunner::class)
class CategoryExploreEntriesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun productExploreLinkOpensTheThirdCategoryAndATabOpensItsPageAndTheCartPageOpensTheFirst() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(CategoryExploreActivity::class.java, "valrazo.link://product_explore?second_category=1&third_category=4")!!
        var texts = AppStart.textsOnceLaidOut(screen, "자작나무 수분 크림")
        assertTrue("$texts", listOf("스킨케어", "크림", "장벽크림", "아토베리어365 크림", "자작나무 수분 크림").all { it in texts })
        // Only the cream tab's products are listed, so a toner from another tab must be absent.
        assertFalse("$texts", "1025 독도 토너" in texts)
        assertTrue(AppStart.tapText(screen.window.decorView, "에센스/세럼"))
        texts = AppStart.textsOnceLaidOut(screen, "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", "다이브인 저분자 히알루론산 세럼" in texts)

        // the cart page's goToProductExplore opens the first category
        val cart = AppStart.launch("valrazo.link://cart") as ShoppingWebBaseActivity
        // The bridge is fetched from the WebView's shadow under the name it was registered with,
        // then called directly, as the page's script would call it.
        val bridge = shadowOf(cart.getWebView()!!).getJavascriptInterface("valrazoInterface") as ValraZoUnNestedWebView.JavascriptBridge
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        bridge.goToProductExplore("1")
        AppStart.idle()
        // The started intent is only recorded by Robolectric. The activity is built from it on the
        // next lines.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CategoryExploreActivity::class.java.name, intent.component!!.className)
        val first = Robolectric.buildActivity(CategoryExploreActivity::class.java, intent).setup().get()
        texts = AppStart.textsOnceLaidOut(first, "1025 독도 토너")
        // Category 1 opens on its first tab, 스킨/토너, which lists both toners.
        assertTrue("$texts", listOf("스킨케어", "스킨/토너", "1025 독도 토너", "다이브인 토너").all { it in texts })
    }
}
