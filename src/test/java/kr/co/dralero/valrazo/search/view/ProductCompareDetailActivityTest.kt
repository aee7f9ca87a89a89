/*
 * Robolectric tests open the compare screen through a deep link with repeated id parameters and
 * check which slots it fills. They also check what happens on an unknown id and across recreation.
 * The third test builds the activity with no link and pushes products straight into its
 * IngredientDetailViewModel, so it checks the binding from view model to views without the server.
 */
package kr.co.dralero.valrazo.search.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.model.CompareProductModel
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.search.viewmodel.IngredientDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The compare link of cosmetics (products/compare) shows them side by side; an unknown one takes the error path. */
@RunWith(RobolectricTestRunner::class)
class ProductCompareDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theCompareLinkShowsBothProductsSideBySide() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(ProductCompareDetailActivity::class.java, "valrazo.link://product_compare?type=1&id=1&id=6")!!
        val texts = AppStart.textsOnceShown(screen, "다이브인 토너")
        // in the link's order: product 1 (라운드랩) first, product 6 (토리든) second, the third slot empty
        assertEquals("$texts", listOf("제품 비교", "라운드랩", "1025 독도 토너", "토리든", "다이브인 토너"),
            texts.filter { it in listOf("제품 비교", "라운드랩", "1025 독도 토너", "토리든", "다이브인 토너") })
        // With only two ids in the link, the third slot's layout is GONE rather than shown empty.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.third_product_layout)!!.visibility)
    }

    @Test
    fun anUnknownProductShowsTheErrorAndNoProducts() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(ProductCompareDetailActivity::class.java, "valrazo.link://product_compare?type=1&id=1&id=999")!!
        // Polls up to 30 idle passes for a toast, calling idle only while none has appeared.
        repeat(30) { if (ShadowToast.getTextOfLatestToast() == null) AppStart.idle() }
        assertEquals("잠시 후 다시 시도해 주세요.", ShadowToast.getTextOfLatestToast())
        // Product 1 is valid, yet its name must not be shown: one failing id leaves the whole
        // compare empty.
        assertTrue(AppStart.screenTexts(screen).none { it == "1025 독도 토너" })
    }

    @Test
    fun aRecreatedScreenNoLongerBindsTheOldViews() {
        val controller = Robolectric.buildActivity(ProductCompareDetailActivity::class.java).setup()
        val oldName = controller.get().findViewById<TextView>(R.id.first_product_name)!!
        // recreate destroys the first activity and creates a new one, as a rotation would, while
        // oldName still points at a view of the destroyed activity.
        controller.recreate()
        // A single CompareProductModel is pushed straight into the view model taken from the new
        // activity, with no network involved.
        ViewModelProvider(controller.get())[IngredientDetailViewModel::class.java].updateCompareProducts(listOf(CompareProductModel(1, name = "1025 독도 토너")))
        assertEquals("1025 독도 토너", controller.get().findViewById<TextView>(R.id.first_product_name)!!.text.toString())
        assertEquals("", oldName.text.toString()) // the old screen's view model callback was removed at destroy
    }
}
