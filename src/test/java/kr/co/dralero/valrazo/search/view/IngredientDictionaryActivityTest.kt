/*
 * Robolectric tests walk from the search entrance to the ingredient dictionary and exercise its
 * search box, against a server started once for the class. The entrance is reached by deep link
 * and its dictionary button is tapped. The intent that the tap started is then given to
 * Robolectric.buildActivity, so the dictionary is built from its real launch intent. The first
 * test types a prefix, picks the only suggestion, then tries an unknown name and a blank name in
 * turn. The second test presses search while a suggestion request is still outstanding.
 */
package kr.co.dralero.valrazo.search.view

import android.view.View
import android.widget.EditText
import android.widget.ListView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn
import java.util.concurrent.TimeUnit

/**
 * The ingredient dictionary, opened from the search entrance (valrazo.link://product_search) by its
 * "search for ingredient dictionary" button, suggests ingredient names as one types, a suggestion or the search button lists the matching ingredients, an unknown name says so, an empty
 * one asks for a name.
 */
@RunWith(RobolectricTestRunner::class)
class IngredientDictionaryActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun typingSuggestsAndASuggestionListsTheIngredients() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val entrance = AppStart.launch("valrazo.link://product_search") as SearchEntranceActivity
        AppStart.textsOnceShown(entrance, AppStart.text(R.string.search_for_ingredient_dictionary))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clearing the queue first makes nextStartedActivity return the intent from this tap, not
        // one left over from the launch.
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, AppStart.text(R.string.search_for_ingredient_dictionary)))
        val next = app.nextStartedActivity
        assertEquals(IngredientDictionaryActivity::class.java.name, next.component!!.className)
        // Robolectric records the start request but does not create the activity, so it is built
        // here from that intent and brought to resumed by setup().
        val screen = Robolectric.buildActivity(IngredientDictionaryActivity::class.java, next).setup().get()
        var texts = AppStart.textsOnceShown(screen, "궁금한 성분을 검색해 보세요.")
        assertTrue("$texts", "성분 사전" in texts)

        val box = screen.findViewById<EditText>(R.id.ingre_dic_search_edit_text)!!
        // Only setText is called and no button is pressed, so the suggestions must be driven by
        // the typing itself.
        box.setText("히알")
        texts = AppStart.textsOnceShown(screen, "히알루론산")
        val suggestions = screen.findViewById<ListView>(R.id.list_view)!!
        // The prefix "히알" is expected to match exactly one ingredient name.
        assertEquals(1, suggestions.adapter.count)

        // Clicking the suggestion must both copy its name into the box and run the search; the
        // next asserts check the English name in the results and the text in the box.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0)
        texts = AppStart.textsOnceShown(screen, "Hyaluronic Acid")
        assertEquals("히알루론산", box.text.toString())
        val results = screen.findViewById<ListView>(R.id.ingre_dic_search_result)!!
        assertEquals(1, results.adapter.count)

        box.setText("없는성분")
        screen.findViewById<android.view.View>(R.id.ingre_dic_search_btn)!!.performClick()
        // The no-result message puts the typed name, then a space, before its fixed text.
        texts = AppStart.textsOnceShown(screen, "없는성분 에 대한 검색결과가 없어요:(")
        assertTrue("$texts", "없는성분 에 대한 검색결과가 없어요:(" in texts)

        // A name made only of spaces is treated as empty and gets the toast instead of a no-result
        // message.
        box.setText("  ")
        screen.findViewById<android.view.View>(R.id.ingre_dic_search_btn)!!.performClick()
        assertEquals("성분명을 입력해주세요.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Repeats the first test's path to the dictionary for tests that start from its empty screen.
     */
    private fun openDictionary(): IngredientDictionaryActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val entrance = AppStart.launch("valrazo.link://product_search") as SearchEntranceActivity
        AppStart.textsOnceShown(entrance, AppStart.text(R.string.search_for_ingredient_dictionary))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, AppStart.text(R.string.search_for_ingredient_dictionary)))
        val screen = Robolectric.buildActivity(IngredientDictionaryActivity::class.java, app.nextStartedActivity).setup().get()
        AppStart.textsOnceShown(screen, "궁금한 성분을 검색해 보세요.")
        return screen
    }

    /**
     * Reads whether the result container is on screen, which is the state a late suggestion list
     * must not change.
     */
    private fun resultShown(screen: IngredientDictionaryActivity) =
        screen.findViewById<View>(R.id.ingre_dic_contents_container_with_back_stack)!!.visibility == View.VISIBLE

    /** Suggestions asked for before the search button was pressed don't cover the result when they come back. */
    @Test
    fun suggestionsArrivingAfterASearchLeaveTheResultShown() {
        val screen = openDictionary()
        val box = screen.findViewById<EditText>(R.id.ingre_dic_search_edit_text)!!
        box.setText("히알루론산")
        // the typing pause passes and the suggestions are asked for; search is pressed before they come back
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        screen.findViewById<View>(R.id.ingre_dic_search_btn)!!.performClick()
        AppStart.textsOnceShown(screen, "Hyaluronic Acid")
        // Ten extra idle passes give the earlier suggestion response time to arrive after the
        // result is shown, so any later covering of the result would be caught.
        repeat(10) { AppStart.idle() }
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", resultShown(screen) && "Hyaluronic Acid" in texts)
    }
}
