/*
 * Opens the functional material list directly for a food, a cosmetic and an unknown product id,
 * against the shared test server, and reads the texts on screen. Each case must show its own
 * outcome: the material list, the empty message or the error message.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.food.view

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppStart

/** The functional materials of a food product (products/{id}/food-material-functional-info). */
@RunWith(RobolectricTestRunner::class)
class FunctionalMaterialListActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * The product id goes in the product_id extra. The two idle rounds give the load and the
     * layout time to run before the texts are read.
     */
    private fun open(productId: Int): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), FunctionalMaterialListActivity::class.java).putExtra("product_id", productId)
        val screen = Robolectric.buildActivity(FunctionalMaterialListActivity::class.java, intent).setup().get()
        AppStart.idle(); AppStart.idle()
        return AppStart.screenTexts(screen)
    }

    @Test
    fun foodProductShowsItsMaterials() {
        // The texts are joined with | so that one string can be searched for a material's entry,
        // whose name, function and caution are joined by newlines in one view.
        val texts = open(7).joinToString("|")
        assertTrue(texts, "비타민C (Vitamin C)\n기능성: 항산화\n주의: 과다 섭취 주의" in texts)
        assertTrue(open(1).contains("기능성 원료 정보가 없어요"))          // a cosmetic: no materials
        assertTrue(open(999).contains("기능성 원료 정보를 불러오지 못했어요")) // unknown product
    }
}
