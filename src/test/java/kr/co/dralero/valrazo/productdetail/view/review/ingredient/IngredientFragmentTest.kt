package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import androidx.lifecycle.ViewModelProvider
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewProductViewModel
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * Job 23, the ingredient section, on the product screen of product 1 (valrazo.link://products/P1001): the product the
 * review/ingredient tab picks (the screen's product) -> its name, "전성분 3개" and its ingredients from the server.
 * The tab fragment that holds the section is not built, so the section is put on the screen here.
 */
@RunWith(RobolectricTestRunner::class)
class IngredientFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun ingredientsOfTheScreensProductAreShown() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        val section = IngredientFragment()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, section).commitNow()
        val detail = ViewModelProvider(screen)[ProductDetailViewModel::class.java].productDetailLiveData.value!!
        ViewModelProvider(screen)[ReviewProductViewModel::class.java].updateProducts(detail)

        var texts = AppStart.viewTexts(section.requireView())
        repeat(30) { if ("판테놀" !in texts) { AppStart.idle(); texts = AppStart.viewTexts(section.requireView()) } }
        assertTrue("$texts", "1025 독도 토너" in texts && "전성분 3개" in texts)
        assertTrue("$texts", texts.containsAll(listOf("정제수", "글리세린", "판테놀")))
    }
}
