/*
 * Tests the ingredient insert picker opened from the product search entrance. picker() taps the
 * entrance's ingredient entry and builds the picker from the exact intent that was started.
 * searchAndPick types into the inclusion or exclusion field, fires the IME search action, waits
 * for an expected text, and picks the first result when there is one. A picked ingredient shows as
 * its field's hint, and an ingredient can sit in only one of the two lists. The products button is
 * enabled only while something is picked. It opens the products screen with the picked ids passed
 * through IntentExtras.
 */
package kr.co.dralero.valrazo.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.presentation.util.IntentExtras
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
 * The search entrance's "search for ingredient" opens the ingredient insert picker; an ingredient searched in
 * the inclusion or exclusion field (search/ingredients) is picked into it, and "검색" opens the products by them.
 */
@RunWith(RobolectricTestRunner::class)
class SRCHIngredientInsertActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * A getter, so each use wraps the current application's shadow.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Signs in, opens the search entrance from its link, taps the ingredient entry, and returns
     * the picker built from the intent the entrance started.
     */
    private fun picker(): SRCHIngredientInsertActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val entrance = AppStart.launch("valrazo.link://product_search")
        AppStart.textsOnceShown(entrance, AppStart.text(R.string.search_for_ingredient))
        // Clears earlier intents so nextStartedActivity below is the one this tap started.
        app.clearNextStartedActivities()
        // tapDeepest reports whether it found and tapped a view with this text.
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, AppStart.text(R.string.search_for_ingredient)))
        val next = app.nextStartedActivity
        assertEquals(SRCHIngredientInsertActivity::class.java.name, next.component!!.className)
        // Building from the captured intent carries over any extras the entrance set.
        return Robolectric.buildActivity(SRCHIngredientInsertActivity::class.java, next).setup().get()
    }

    /** Searches [keyword] in the field [fieldId] and picks the first result, once [shown] is listed. */
    private fun searchAndPick(screen: SRCHIngredientInsertActivity, fieldId: Int, keyword: String, shown: String): List<String> {
        val field = screen.findViewById<EditText>(fieldId)!!
        field.requestFocus()
        field.setText(keyword)
        // The IME search action is what triggers the ingredient search request.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for a text the results should contain, such as the English name of the searched
        // ingredient.
        val texts = AppStart.textsOnceShown(screen, shown)
        // The result list is the first child of the results container.
        val results = screen.findViewById<FrameLayout>(R.id.ingredient_result_container)!!.getChildAt(0) as ListView
        // Picks the first result only if there is one; an unknown name lists nothing and so picks
        // nothing.
        if (results.adapter.count > 0) results.performItemClick(results.getChildAt(0), 0, 0)
        AppStart.idle()
        return texts
    }

    /**
     * IntentExtras.get(key) holds a list of Ingredient objects; this maps it to their ids.
     */
    private fun ids(key: String) = (IntentExtras.get(key) as List<*>).map { (it as Ingredient).id }

    @Test
    fun anIncludedAndAnExcludedIngredientOpenTheProductsByThem() {
        val screen = picker()
        val search = screen.findViewById<android.view.View>(R.id.search_products_button)!!
        // Disabled while nothing is picked.
        assertFalse(search.isEnabled)

        var texts = searchAndPick(screen, R.id.inclusion_input, "히알루론", "Hyaluronic Acid")
        // The Korean name appears among the results of the Korean keyword.
        assertTrue("$texts", "히알루론산" in texts)
        texts = searchAndPick(screen, R.id.exclusion_input, "Fragrance", "향료")
        // A picked ingredient's name becomes the hint of the field it was searched in.
        assertEquals("히알루론산", screen.findViewById<EditText>(R.id.inclusion_input)!!.hint.toString())
        assertEquals("향료", screen.findViewById<EditText>(R.id.exclusion_input)!!.hint.toString())
        assertTrue(search.isEnabled)

        app.clearNextStartedActivities()
        search.performClick()
        val products = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.search.view.SearchIngredientBasedProductsActivity", products.component!!.className)
        // Ingredient ids 5 and 6 are handed over under separate keys for included and excluded.
        assertEquals(listOf(5), ids("includedIngredients"))
        assertEquals(listOf(6), ids("excludedIngredients"))
    }

    @Test
    fun anIngredientStaysInOneListAndAnUnknownNameFindsNothing() {
        val screen = picker()
        searchAndPick(screen, R.id.inclusion_input, "향료", "Fragrance")
        // picked again for the exclusion, it leaves the inclusion
        searchAndPick(screen, R.id.exclusion_input, "향료", "Fragrance")
        // Picking the same ingredient for exclusion removes it from the inclusion, whose hint goes
        // back to empty.
        assertEquals("", screen.findViewById<EditText>(R.id.inclusion_input)!!.hint.toString())
        assertEquals("향료", screen.findViewById<EditText>(R.id.exclusion_input)!!.hint.toString())

        // An unknown name shows a no-results message built from the keyword.
        val texts = searchAndPick(screen, R.id.inclusion_input, "없는성분", "'없는성분'에 대한 검색결과가 없어요:(")
        assertTrue("$texts", "'없는성분'에 대한 검색결과가 없어요:(" in texts)

        // the exclusion's clear button empties it, and with nothing picked there is nothing to search
        screen.findViewById<android.view.View>(R.id.exclusion_clear)!!.performClick()
        assertEquals("", screen.findViewById<EditText>(R.id.exclusion_input)!!.hint.toString())
        // After the clear, neither list holds anything, so the products button is disabled again.
        assertFalse(screen.findViewById<android.view.View>(R.id.search_products_button)!!.isEnabled)
    }
}
