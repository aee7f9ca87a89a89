/*
 * Opens the brand product search through its link with a brand_id and brand_name. The test then
 * types keywords and checks the listed products, the count label and the no-result message. Each
 * keyword goes through type, which sets the field's text and idles so the search result reaches
 * the screen. Tapping the first remaining row must start the product link of that product.
 */
package kr.co.dralero.valrazo.presentation.brand.view

import android.widget.EditText
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The link valrazo.link://brand_search_product lists the brand's products, narrows them by keyword, says so when none match; a product opens its detail. */
@RunWith(RobolectricTestRunner::class)
class BrandSearchProductActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun brandProductsNarrowByKeywordAndOpenTheProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://brand_search_product?brand_id=1&brand_name=라운드랩")
        assertTrue("$screen", screen is BrandSearchProductActivity)
        var texts = AppStart.screenTexts(screen)
        // brand 1 of data.json has products 1 and 5
        assertTrue("$texts", listOf("라운드랩", "제품 2개", "1025 독도 토너", "자작나무 수분 크림").all { it in texts })

        type(screen, "토너")
        texts = AppStart.screenTexts(screen)
        assertTrue("$texts", "제품 1개" in texts && "1025 독도 토너" in texts)
        assertFalse("$texts", "자작나무 수분 크림" in texts)

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // After the 토너 keyword, child 0 is the only row left, the toner with product id 1.
        screen.findViewById<android.view.ViewGroup>(R.id.brand_products)!!.getChildAt(0).performClick()
        assertEquals("valrazo://product?id=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // A keyword that matches none of the brand's products replaces the rows with the no-result
        // message.
        type(screen, "없는제품")
        assertTrue("검색 결과가 없어요." in AppStart.screenTexts(screen))
    }

    /**
     * Sets the text directly rather than sending key events. The eight idle passes give the search
     * started by the text change time to answer before the caller reads the screen.
     */
    private fun type(screen: android.app.Activity, text: String) {
        screen.findViewById<EditText>(R.id.brand_product_search_edit)!!.setText(text)
        repeat(8) { AppStart.idle() }
    }
}
