/*
 * Tests the ranking detail screen against a local server seeded with fixture data, opening it
 * three ways: from the ranking home's theme shortcut, from a rank deep link, and from an explicit
 * intent with ranking and category extras. Each test signs in, waits for a known row to lay out,
 * and then checks which texts are present and absent. A wrong category or a stale list therefore
 * shows up as an unexpected name. One test adds a ranking to the server's store and removes it in
 * a finally block, so later tests see the fixture unchanged.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.R
import android.content.Intent
import com.google.gson.JsonParser
import kr.co.dralero.valrazo.main.view.MainActivity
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
 * The ranking home's theme shortcut opens RankingDetailActivity on that theme (rankings, rankings/{id}):
 * its category chips and the chosen category's ranked products (rankings/{id}/details); a chip changes the list.
 */
@RunWith(RobolectricTestRunner::class)
class RankingDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Takes the next activity start recorded by the application's shadow, or null if none is
     * queued. Each call consumes one recorded start.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Creates, starts and resumes the activity from the recorded intent, because Robolectric only
     * records starts and does not perform them.
     */
    private fun open(intent: Intent): RankingDetailActivity =
        Robolectric.buildActivity(RankingDetailActivity::class.java, intent).setup().get()

    @Test
    fun themeShortcutOpensTheThemeAndAChipChangesTheList() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val home = AppStart.launch("valrazo.link://valrazo_rank_main") as MainActivity
        AppStart.textsOnceLaidOut(home, "스킨케어 전체 랭킹")
        assertTrue(AppStart.tapText(home.window.decorView, "스킨케어 전체 랭킹"))
        AppStart.idle()
        val intent = started()!!
        assertEquals(RankingDetailActivity::class.java.name, intent.component?.className)
        // A default of -1 makes a missing extra fail this check instead of passing as a real id.
        assertEquals(3, intent.getIntExtra("ranking_id", -1))

        // data.json: ranking 3 스킨케어 (category 1), its sub categories 스킨/토너 (ranking 1), 에센스/세럼 (none), 크림 (ranking 2)
        val screen = open(intent)
        // Waits for the serum row, which belongs to a sub-category of skincare, so the combined
        // list has loaded before texts are read.
        var texts = AppStart.textsOnceLaidOut(screen, "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", listOf("스킨케어 전체 랭킹", "스킨케어", "스킨/토너", "크림",
            "다이브인 저분자 히알루론산 세럼", "1025 독도 토너", "아토베리어365 크림").all { it in texts })
        // The sub-category without a ranking gets no chip, and a product outside the skincare
        // category is not listed.
        assertFalse("$texts", "에센스/세럼" in texts || "쥬시 래스팅 틴트" in texts)

        assertTrue(AppStart.tapText(screen.window.decorView, "크림"))
        texts = AppStart.textsOnceLaidOut(screen, "자작나무 수분 크림")
        assertTrue("$texts", listOf("아토베리어365 크림", "자작나무 수분 크림").all { it in texts })
        assertFalse("$texts", "1025 독도 토너" in texts || "다이브인 저분자 히알루론산 세럼" in texts)

        // a product row opens the product screen
        assertTrue(AppStart.tapText(screen.window.decorView, "자작나무 수분 크림"))
        AppStart.idle()
        // The row tap is recorded as a start whose URI carries that product's id.
        assertEquals("valrazo://product?id=5", started()?.data?.toString())
    }

    @Test
    fun rankLinkOpensThatRanking() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // valrazo.link://valrazo_rank?ranking_id=2 (RankDeeplinkPolicy): ranking 2 크림 랭킹, on its own category
        val screen = AppStart.launch("valrazo.link://valrazo_rank?ranking_id=2")
        // The type is checked before use, so a wrong route fails with the launched screen in the
        // message rather than with a cast error.
        assertTrue("$screen", screen is RankingDetailActivity)
        val texts = AppStart.textsOnceLaidOut(screen, "자작나무 수분 크림")
        assertTrue("$texts", listOf("크림 랭킹", "크림", "아토베리어365 크림", "자작나무 수분 크림").all { it in texts })
        assertFalse("$texts", "1025 독도 토너" in texts || "다이브인 토너" in texts)
    }

    @Test
    fun aCategoryRankingShowsOnlyItsCategory() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val intent = Intent(RuntimeEnvironment.getApplication(), RankingDetailActivity::class.java)
            .putExtra("ranking_id", 1).putExtra("category_id", 2)
        val screen = open(intent)
        val texts = AppStart.textsOnceLaidOut(screen, "다이브인 토너")
        assertTrue("$texts", listOf("스킨/토너 랭킹", "1025 독도 토너", "다이브인 토너").all { it in texts })
        // The other category's chip and products must not appear when the intent names a category.
        assertFalse("$texts", "아토베리어365 크림" in texts || "크림" in texts)
        // RankingListType's listType: a list of three or fewer products is followed by the ranking banner
        assertTrue("$texts", texts.indexOf(AppStart.text(R.string.ranking_introduction_title)) > texts.indexOf("다이브인 토너"))
    }

    @Test
    fun aRankingWithoutCategoryShowsNoList() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // a ranking of GET rankings whose category is not in the store: no chip, and its list can't be read
        AppStart.store().insert("rankings", JsonParser.parseString(
            """{"id": 91, "name": "빈 랭킹", "english_name": "empty", "type": "CATEGORY", "category_id": 999}""").asJsonObject)
        // The try/finally removes the inserted ranking even when an assertion fails, so other
        // tests sharing the server see the original rankings.
        try {
            val screen = open(Intent(RuntimeEnvironment.getApplication(), RankingDetailActivity::class.java).putExtra("ranking_id", 91))
            val texts = AppStart.textsOnceLaidOut(screen, "빈 랭킹")
            assertTrue("$texts", "빈 랭킹" in texts)
            // The ranking's category id matches no stored category, so neither a chip nor any
            // fixture product may appear.
            assertFalse("$texts", listOf("스킨케어", "1025 독도 토너", "아토베리어365 크림", "다이브인 토너").any { it in texts })
        } finally {
            AppStart.store().remove("rankings", 91)
        }
    }
}
