/*
 * Opens the similar-ingredient link without an id and checks the entrance screen: hint products
 * are grouped under category headers, with brand and rating lines. Tapping a hint starts
 * SimilarIngredientProductsActivity with that product's id. The search button starts the
 * recently-viewed picker; a cancelled answer starts nothing, and an OK answer passes the returned
 * encrypted id on. A second test checks that the scroll-to-top button brings the list back to
 * offset 0.
 */
package kr.co.dralero.valrazo.ingredient.view

import androidx.recyclerview.widget.RecyclerView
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

/** The similar-ingredient link without an id: the finder's entrance lists products to start from, by section; one opens the products like it. */
@RunWith(RobolectricTestRunner::class)
class SimilarIngredientEntranceActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class.
            AppStart.startServer()
        }
    }

    @Test
    fun entranceListsHintsAndOpensTheSimilarProducts() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // With no id in the link, the entrance screen opens instead of the products list.
        val screen = AppStart.launch("valrazo.link://similar_ingredient_products")
        assertTrue("$screen", screen is SimilarIngredientEntranceActivity)
        // Waits until the first hint product is on screen before reading the texts.
        val texts = AppStart.textsOnceShown(screen, "1025 독도 토너")
        // sections by category, in the store's order: 스킨/토너 (products 1, 6), 에센스/세럼 (2), 크림 (3, 5)...
        assertTrue("$texts", texts.indexOf("스킨/토너") in 0 until texts.indexOf("1025 독도 토너"))
        // indexOf returns -1 for a missing text, which falls outside 0 until n. The check
        // therefore fails both when the header is missing and when it comes after the product.
        assertTrue("$texts", texts.indexOf("다이브인 토너") in 0 until texts.indexOf("에센스/세럼"))
        // At least one brand line ends in a rating.
        assertTrue("$texts", texts.any { it.startsWith("라운드랩 · ★") })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears earlier recorded starts, so the next read returns the intent from this tap.
        app.clearNextStartedActivities()
        val list = screen.findViewById<RecyclerView>(R.id.similar_hint_list)!!
        // Position 0 is the first header, 1 is product 1 and 2 is product 6, so the tap must pass
        // id 6.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val products = app.nextStartedActivity
        assertEquals(SimilarIngredientProductsActivity::class.java.name, products.component!!.className)
        assertEquals(6, products.getIntExtra(SimilarIngredientProductsActivity.EXTRA_PRODUCT_ID, 0))
        // The search button starts the picker and records 91 in the extraRequestCode extra.
        screen.findViewById<android.view.View>(R.id.similar_search_button)!!.performClick()
        val picker = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.search.view.SearchRecentlyViewedActivity", picker.component!!.className)
        assertEquals(91, picker.getIntExtra("extraRequestCode", 0))
        // the picker's answer (a product's encrypted id) opens the products like it; a cancel opens nothing
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null)
        // A cancelled answer starts nothing.
        assertEquals(null, app.nextStartedActivity)
        // Clicked again so there is a fresh picker intent to answer.
        screen.findViewById<android.view.View>(R.id.similar_search_button)!!.performClick()
        // An OK answer carrying an encrypted id opens the products screen keyed by that id instead
        // of a numeric one.
        shadowOf(screen).receiveResult(app.nextStartedActivity, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("encryptedProductId", "P1003"))
        assertEquals("P1003", app.nextStartedActivity.getStringExtra(SimilarIngredientProductsActivity.EXTRA_ENCRYPTED_PRODUCT_ID))
    }

    @Test
    fun scrollTopButtonTakesTheListBackToItsTop() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://similar_ingredient_products")
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        val list = screen.findViewById<RecyclerView>(R.id.similar_hint_list)!!
        // Scrolls 400 pixels down so the list is off its top and the button should show.
        list.scrollBy(0, 400)
        AppStart.idle()
        assertTrue(list.computeVerticalScrollOffset() > 0)
        val button = screen.findViewById<android.view.View>(R.id.similar_scroll_top)!!
        // The button is visible only after the scroll moved the list.
        assertEquals(android.view.View.VISIBLE, button.visibility)
        button.performClick()
        AppStart.idle()
        // The click returns the list exactly to offset 0.
        assertEquals(0, list.computeVerticalScrollOffset())
    }
}
