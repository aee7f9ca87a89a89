/*
 * Robolectric tests go from the search entrance through the ingredient insert picker to the
 * ingredient-based product results, against a server started once for the class. The products
 * helper types each ingredient, submits it with the keyboard's search action and picks a hit. It
 * then presses the picker's search button and builds the results screen from the intent that
 * started. The first test checks the result set, reordering through the order sheet, reopening the
 * picker and opening a product; the second checks the no-result state.
 */
package kr.co.dralero.valrazo.search.view

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivity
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

/**
 * The ingredient insert picker's "검색" lists the products with the included and without the excluded
 * ingredients (search/products/text with their ids); the order sheet reorders them, a product opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class SearchIngredientBasedProductsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * This is a getter, so each use fetches the shadow of the current application instead of one
     * captured when the test object was built.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** From the search entrance: the picker, [included] and [excluded] searched and picked, then "검색". */
    private fun products(included: Pair<String, String>, excluded: Pair<String, String>?): SearchIngredientBasedProductsActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val entrance = AppStart.launch("valrazo.link://product_search")
        AppStart.textsOnceShown(entrance, AppStart.text(R.string.search_for_ingredient))
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, AppStart.text(R.string.search_for_ingredient)))
        val picker = Robolectric.buildActivity(SRCHIngredientInsertActivity::class.java, app.nextStartedActivity).setup().get()
        // The result list is taken as child 0 of the result container, so pick relies on the
        // picker putting its list there; clicking row 0 assumes the wanted ingredient is listed
        // first.
        fun pick(fieldId: Int, keyword: String, shown: String) {
            val field = picker.findViewById<EditText>(fieldId)!!
            field.setText(keyword)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            AppStart.textsOnceShown(picker, shown)
            val results = picker.findViewById<FrameLayout>(R.id.ingredient_result_container)!!.getChildAt(0) as ListView
            results.performItemClick(results.getChildAt(0), 0, 0)
        }
        pick(R.id.inclusion_input, included.first, included.second)
        // When excluded is null, only the inclusion field is filled.
        excluded?.let { pick(R.id.exclusion_input, it.first, it.second) }
        app.clearNextStartedActivities()
        picker.findViewById<View>(R.id.search_products_button)!!.performClick()
        val next = app.nextStartedActivity
        assertEquals(SearchIngredientBasedProductsActivity::class.java.name, next.component!!.className)
        // The results screen is built from the intent the picker started, so it searches with
        // whatever ingredient ids the picker put there.
        return Robolectric.buildActivity(SearchIngredientBasedProductsActivity::class.java, next).setup().get()
    }

    @Test
    fun theProductsWithTheIncludedAndWithoutTheExcludedIngredient() {
        val screen = products("히알루론" to "Hyaluronic Acid", "Fragrance" to "향료")
        var texts = AppStart.textsOnceShown(screen, "다이브인 토너")
        // ingredient 5 (히알루론산) is in products 2, 5 and 6; 5 also holds 6 (향료)
        assertTrue("$texts", "다이브인 저분자 히알루론산 세럼" in texts)
        // Only products with the included ingredient and without the excluded one remain: three
        // products hold the included ingredient, one of them also holds the excluded one, so 3 − 1
        // gives the count of 2 checked next.
        assertFalse("$texts", "자작나무 수분 크림" in texts)
        assertEquals("2개의 제품", screen.findViewById<TextView>(R.id.count_text)!!.text.toString())

        // the order sheet: 낮은 가격순 puts the cheaper toner (18,000) before the serum (22,000)
        val order = screen.findViewById<TextView>(R.id.order_text)!!
        order.performClick()
        AppStart.idle()
        // The sheet is looked up by its fragment tag after an idle pass has let the fragment
        // transaction run.
        val sheet = screen.supportFragmentManager.findFragmentByTag("SearchOrderSheetFragment") as DialogFragment
        val orders = sheet.requireView() as ListView
        // Position 1 in the sheet's list is the low-price order; performItemClick calls the
        // listener even with a null view.
        orders.performItemClick(null, 1, 1)
        AppStart.idle()
        assertEquals("낮은 가격순", order.text.toString())
        texts = AppStart.textsOnceShown(screen, "다이브인 토너")
        assertTrue("$texts", texts.indexOf("다이브인 토너") < texts.indexOf("다이브인 저분자 히알루론산 세럼"))

        // the ingredient card (1 included, 1 excluded) opens the picker again
        assertTrue("$texts", AppStart.text(R.string.ingredientfilter_inclusion, 1) in texts && AppStart.text(R.string.ingredientfilter_exclusion, 1) in texts)
        app.clearNextStartedActivities()
        screen.findViewById<View>(R.id.search_product_ingredient_card)!!.performClick()
        assertEquals(SRCHIngredientInsertActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // a product opens its page
        val list = screen.findViewById<ListView>(R.id.result_list)!!
        app.clearNextStartedActivities()
        // ListView positions count header views, so offsetting by headerViewsCount clicks the
        // first product row, which after the low-price order is the toner with code P1006.
        list.performItemClick(null, list.headerViewsCount, 0)
        assertTrue(app.nextStartedActivity.toUri(0).contains("P1006"))
    }

    @Test
    fun noProductHasTheIncludedWithoutTheExcluded() {
        // 향료 (6) is only in products 4 and 5, and both hold 정제수 (1)
        val screen = products("향료" to "Fragrance", "정제수" to "Water")
        // The screen is waited on until the no-result string appears, and the count must agree by
        // reading 0.
        val texts = AppStart.textsOnceShown(screen, AppStart.text(R.string.searchproduct_noresult_ingredient))
        assertTrue("$texts", AppStart.text(R.string.searchproduct_noresult_ingredient) in texts)
        assertEquals("0개의 제품", screen.findViewById<TextView>(R.id.count_text)!!.text.toString())
    }
}
