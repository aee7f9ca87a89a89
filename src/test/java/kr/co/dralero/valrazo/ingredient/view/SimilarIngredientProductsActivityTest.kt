package kr.co.dralero.valrazo.ingredient.view

import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.ingredient.view.IngredientListAdapter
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

/**
 * The link valrazo.link://similar_ingredient_products?id= lists, through IngredientListAdapter, the asked product's
 * ingredients, then the products with the most alike ingredients, each with the ingredients it shares; one opens its product.
 */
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
        val list = screen.findViewById<RecyclerView>(R.id.similar_products)!!
        assertTrue("${list.adapter}", list.adapter is IngredientListAdapter)
        val texts = AppStart.textsOnceShown(screen, "라운드랩 · 성분 75% 일치")
        // product 2 has 정제수, 글리세린, 히알루론산: product 6 shares all, product 5 (with 향료) three of four;
        // five products share some, the last 쥬시 래스팅 틴트 (정제수 only, 25%)
        assertEquals(
            listOf("토리든 다이브인 저분자 히알루론산 세럼와(과) 성분이 비슷한 제품", "정제수", "글리세린", "히알루론산", "전체", "5",
                "다이브인 토너", "토리든 · 성분 100% 일치", "정제수", "글리세린", "히알루론산",
                "자작나무 수분 크림", "라운드랩 · 성분 75% 일치", "정제수", "글리세린", "히알루론산"),
            texts.dropWhile { !it.endsWith("성분이 비슷한 제품") }.take(16))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("valrazo://product?id=6", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        list.scrollToPosition(7)
        val end = AppStart.textsOnceShown(screen, "총 5개 제품")
        assertEquals(listOf("쥬시 래스팅 틴트", "롬앤 · 성분 25% 일치", "정제수", "총 5개 제품"), end.takeLast(4))
    }

    @Test
    fun unknownProductShowsNothing() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://similar_ingredient_products?id=999")
        assertTrue("$screen", screen is SimilarIngredientProductsActivity)
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.similar_products)!!.adapter!!.itemCount)
    }
}
