/*
 * Launches the product-request screen through its app link with no id, after MyTab.open has signed
 * in. It checks that the history screen opens, then checks the screen's titles and the brand and
 * name of the one requested product.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** The link valrazo://product_request without an id opens her request history (one request, still waiting). */
@RunWith(RobolectricTestRunner::class)
class ProductRequestHistoryActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun requestHistoryDeepLink() {
        MyTab.open()
        // With no id in the link, the history screen opens rather than a single request.
        val screen = AppStart.launch("valrazo.link://product_request")
        assertTrue("$screen", screen is ProductRequestHistoryActivity)
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("요청한 제품", "지윤 님이 요청한 제품", "라운드랩", "라운드랩 약콩 크림").all { it in texts })
    }
}
