package kr.co.dralero.valrazo.ingredient.view

import android.view.ViewGroup
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** Job 108: valrazo.link://similar_ingredient_products?id= lists the products with the most alike ingredients; one opens its product. */
@RunWith(RobolectricTestRunner::class)
class SimilarIngredientProductsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun similarProductsOfAProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://similar_ingredient_products?id=2")
        assertTrue("$screen", screen is SimilarIngredientProductsActivity)
        val texts = AppStart.screenTexts(screen)
        // product 2 has ingredients 1, 2, 5: product 6 shares all, product 5 three of four
        assertTrue("$texts", "토리든 다이브인 저분자 히알루론산 세럼와(과) 성분이 비슷한 제품" in texts)
        assertTrue("$texts", texts.indexOf("다이브인 토너") in 0 until texts.indexOf("자작나무 수분 크림"))
        assertTrue("$texts", "토리든 · 성분 100% 일치" in texts && "라운드랩 · 성분 75% 일치" in texts)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        screen.findViewById<ViewGroup>(R.id.similar_products)!!.getChildAt(0).performClick()
        assertEquals("valrazo://product?id=6", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun unknownProductShowsNothing() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://similar_ingredient_products?id=999")
        assertTrue("$screen", screen is SimilarIngredientProductsActivity)
        assertEquals(0, screen.findViewById<ViewGroup>(R.id.similar_products)!!.childCount)
    }
}
