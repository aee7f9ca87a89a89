/*
 * Checks the intent factory of the text search result and the picker flow keyed by
 * selectionRequest. open() builds an intent for the term with no category and no order on the
 * product tab, then sets up the activity from it. With request 89 the search bar starts the
 * suggestions for a result under that request code. A result returned to the picker is passed on
 * as its own result, and the picker finishes. With 0 the suggestions start as a plain activity and
 * the screen stays open.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import kr.co.dralero.valrazo.R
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

/** Rules of the text search result: its intent's extras, and the picker mode (selectionRequest) handing a product back. */
@RunWith(RobolectricTestRunner::class)
class TextSearchResultRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun open(selectionRequest: Int): TextSearchResultActivity {
        // The third and fourth arguments are the category code and the order id, both null here.
        // The fifth is the tab id and the sixth becomes the selectionRequest extra.
        val intent = TextSearchResultActivity.TextSearchResultIntentFactory()
            .createProductIntent(RuntimeEnvironment.getApplication(), "토너", null, null, "product", selectionRequest)
        return Robolectric.buildActivity(TextSearchResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun intentCarriesTheTermTabAndRequest() {
        val intent = TextSearchResultActivity.TextSearchResultIntentFactory()
            .createProductIntent(RuntimeEnvironment.getApplication(), "토너", "C1", null, "review", 91)
        // The arguments map to extras: 토너 to searchQuery, C1 to selectedCategoryCode and review to
        // extra_tab_id. The null order argument reads back as null from extra_order_id.
        assertEquals(listOf("토너", "C1", "review", null), listOf("searchQuery", "selectedCategoryCode", "extra_tab_id", "extra_order_id").map { intent.getStringExtra(it) })
        assertEquals(91, intent.getIntExtra("selectionRequest", 0))
    }

    @Test
    fun pickerModeHandsThePickedProductBack() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // opened for a selection (89): the search bar opens the suggestions for a result, and a pick comes back up
        val picker = open(89)
        picker.findViewById<EditText>(R.id.search_edit_text)!!.performClick()
        val request = shadowOf(picker).nextStartedActivityForResult
        assertEquals(89, request.requestCode)
        // Stands in for the suggestions screen returning OK with a product id. The picker must
        // copy that extra into its own result.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("encryptedProductId", "P1003"))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("P1003", shadowOf(picker).resultIntent.getStringExtra("encryptedProductId"))
        // Confirms the picker closed itself after passing the pick up.
        assertTrue(picker.isFinishing)

        // normal browsing (0): the search bar opens the suggestions as a plain start; nothing comes back
        val browse = open(0)
        app.clearNextStartedActivities()
        browse.findViewById<EditText>(R.id.search_edit_text)!!.performClick()
        assertEquals(SearchSuggestionsActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertFalse(browse.isFinishing)
    }
}
