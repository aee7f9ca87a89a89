/*
 * Seeds the local server with an extra skincare sub-category and a category ranking that points at
 * it, then opens the ranking home. Choosing that chip must replace the list with the API-error
 * empty state and hide the more button. Both records are removed after the test, so the shared
 * server returns to its fixture data.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import com.google.gson.JsonParser
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The ranking home's rule: a category whose ranking has no product shows the API-error empty state, without the more button. */
@RunWith(RobolectricTestRunner::class)
class RankingEmptyCategoryTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Runs even when the test fails, and removes both records by id 90, the id used for both
     * inserts.
     */
    @After
    fun removeCategory() {
        AppStart.store().remove("rankings", 90)
        AppStart.store().remove("categories", 90)
    }

    @Test
    fun aCategoryWithoutProductsShowsTheEmptyState() {
        // a sub-category of 스킨케어 no product belongs to, and its category ranking
        AppStart.store().insert("categories", JsonParser.parseString("""{"id": 90, "code": "A09", "name": "선케어", "parent_id": 1, "depth": 2}""").asJsonObject)
        // Both records go in before sign-in and launch, so the screen's first load already
        // includes the new chip.
        AppStart.store().insert("rankings", JsonParser.parseString("""{"id": 90, "name": "선케어 랭킹", "english_name": "suncare", "type": "CATEGORY", "category_id": 90}""").asJsonObject)
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_rank_main") as MainActivity
        // Waiting for a product of the first category confirms the initial ranking has loaded
        // before the new chip is looked for.
        AppStart.textsOnceLaidOut(screen, "1025 독도 토너")
        var texts = AppStart.textsOnceLaidOut(screen, "선케어")
        // The more button is visible before the tap, which gives meaning to its absence
        // afterwards.
        assertTrue("$texts", "선케어" in texts && screen.getString(R.string.ranking_theme_category_more) in texts)

        assertTrue(AppStart.tapText(screen.window.decorView, "선케어"))
        val empty = screen.getString(R.string.empty_state_api_error)
        texts = AppStart.textsOnceLaidOut(screen, empty)
        assertTrue("$texts", empty in texts && screen.getString(R.string.empty_state_retry_later) in texts)
        // The previous category's product must be gone too, so the empty state replaces the list
        // rather than sitting beside it.
        assertFalse("$texts", "1025 독도 토너" in texts || screen.getString(R.string.ranking_theme_category_more) in texts)
    }
}
