package kr.co.dralero.valrazo.search.view

import kr.co.dralero.valrazo.R
import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The recently-viewed product picker (as SearchRecentlyViewedContract opens it) hands back the picked product. */
// the list case runs first: in this JVM a later test's Compose screen is not recomposed once its data arrives
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class SearchRecentlyViewedActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun picker(requestCode: Int): Activity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        AppStart.launch()
        // the contract's intent (catalog's similar-ingredient entrance asks with 91)
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchRecentlyViewedActivity::class.java)
            .putExtra("extraRequestCode", requestCode)
        return Robolectric.buildActivity(SearchRecentlyViewedActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPickOfARecentlyViewedProductIsHandedBack() {
        val screen = picker(91)
        val texts = AppStart.textsOnceShown(screen, "1025 독도 토너")
        // users/me/history/products: products 3 then 1, newest first; then rankings/age/details; the theme buttons below
        assertTrue("$texts", listOf("최근 본 제품", "에스트라", "아토베리어365 크림", "라운드랩", "1025 독도 토너").all { it in texts })
        assertTrue("$texts", texts.indexOf("아토베리어365 크림") < texts.indexOf("1025 독도 토너"))
        assertTrue("$texts", texts.any { it.endsWith("대 인기 제품") })
        assertTrue("$texts", AppStart.text(R.string.search_for_ingredient) in texts)
        assertTrue(AppStart.tapDeepest(screen.window.decorView, "아토베리어365 크림"))
        repeat(5) { if (!screen.isFinishing) AppStart.idle() }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("P1003", shadowOf(screen).resultIntent.getStringExtra("encryptedProductId"))
    }

    @Test
    fun textSearchFromThePickerHandsItsPickBack() {
        val screen = picker(91)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        val box = screen.findViewById<android.widget.EditText>(kr.co.dralero.valrazo.R.id.actionbar_search_product_edittext)!!
        box.setText(" 토너 ")
        AppStart.idle()
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // the result opens for the picker's request (91), trimmed; its pick (RESULT_OK + id) is handed back
        val result = generateSequence { app.nextStartedActivity }.first { it.component?.className?.endsWith("TextSearchResultActivity") == true }
        assertEquals("토너" to 91, result.getStringExtra("searchQuery") to result.getIntExtra("selectionRequest", 0))
        shadowOf(screen).receiveResult(result, Activity.RESULT_OK, Intent().putExtra("encryptedProductId", "P1001"))
        assertTrue(screen.isFinishing)
        assertEquals("P1001", shadowOf(screen).resultIntent.getStringExtra("encryptedProductId"))
    }

    @Test
    fun backWithoutAPickHandsNothingBack() {
        val screen = picker(0)
        val texts = AppStart.textsOnceShown(screen, "1025 독도 토너")
        // opened for no selection (0): no theme buttons
        assertTrue("$texts", AppStart.text(R.string.search_for_ingredient) !in texts)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
