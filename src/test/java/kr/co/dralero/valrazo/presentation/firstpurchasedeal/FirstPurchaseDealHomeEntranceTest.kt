package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The first-purchase deal's entrance in the home feed (events/first-purchase-info), from the start. */
@RunWith(RobolectricTestRunner::class)
class FirstPurchaseDealHomeEntranceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun aMemberWithoutOrdersSeesTheDealInTheFeed() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val texts = AppStart.textsOnceShown(screen, "첫 구매 100원 딜")
        // the stand-in's deal (config target_sale_event): jiyoon has no orders, so she is its target
        assertTrue("$texts", "첫 구매 100원 딜" in texts && "첫 구매 고객만을 위한 특가" in texts)
    }
}
