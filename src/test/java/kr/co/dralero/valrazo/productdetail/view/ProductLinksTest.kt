package kr.co.dralero.valrazo.productdetail.view

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * The product screen's other links: product?id= (the host of the link the app's screens build for a product, e.g. a home shelf's tap), a goods
 * link (goods_view?no=, the product of those goods) and product_information?id=.
 */
@RunWith(RobolectricTestRunner::class)
class ProductLinksTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun open(link: String, text: String): List<String> {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link)
        assertTrue("$screen", screen is ProductDetailActivity)
        return AppStart.textsOnceShown(screen, text)
    }

    @Test
    fun productLinkOpensTheProduct() {
        val texts = open("valrazo.link://product?id=5", "자작나무 수분 크림")
        assertTrue("$texts", listOf("라운드랩", "자작나무 수분 크림", "19,900원").all { it in texts })
    }

    @Test
    fun goodsLinkOpensTheProductOfTheGoods() {
        val texts = open("valrazo.link://goods_view?no=3", "아토베리어365 크림")
        assertTrue("$texts", listOf("에스트라", "아토베리어365 크림", "24,800원").all { it in texts })
    }

    @Test
    fun productInformationLinkOpensTheProduct() {
        val texts = open("valrazo.link://product_information?id=P1002", "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", listOf("토리든", "다이브인 저분자 히알루론산 세럼", "100원").all { it in texts })
    }
}
