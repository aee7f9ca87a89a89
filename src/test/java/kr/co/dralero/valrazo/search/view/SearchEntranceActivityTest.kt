package kr.co.dralero.valrazo.search.view

import kr.co.dralero.valrazo.R
import android.view.View
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The home search bar opens the search entrance: effect keywords, MD picks and the goods that sell well now. */
@RunWith(RobolectricTestRunner::class)
class SearchEntranceActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun homeSearchBarOpensTheEntrance() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch() as MainActivity
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(main.window.decorView, "search_bar"))
        val next = app.nextStartedActivity
        assertEquals(SearchEntranceActivity::class.java.name, next.component!!.className)

        val entrance = Robolectric.buildActivity(SearchEntranceActivity::class.java, next).setup().get()
        var texts = AppStart.textsOnceShown(entrance, "보습")
        repeat(30) { if (texts.none { it.contains("독도 토너") }) { AppStart.idle(); texts = AppStart.laidOutTexts(entrance) } }
        // search/effect-feelings/keywords: the products' effects, most frequent first; the three theme buttons below
        assertTrue("$texts", listOf("보습", "진정", "장벽강화").all { it in texts })
        assertTrue("$texts", texts.indexOf("보습") < texts.indexOf("진정"))
        assertTrue("$texts", listOf(AppStart.text(R.string.search_for_ingredient), AppStart.text(R.string.search_for_ingredient_dictionary), AppStart.text(R.string.search_for_favorite_brand)).all { it in texts })
        // best selling: goods/search-mdpicks first (goods 1, 3), then goods/trends, under the trends' time
        val pick = "라운드랩 [단독] 라운드랩 독도 토너 200ml 1+1"
        assertTrue("$texts", pick in texts && texts.indexOf(pick) < texts.indexOf("에스트라 에스트라 아토베리어365 크림 80ml"))
        assertTrue("$texts", texts.any { Regex("""\d{4}\.\d{2}\.\d{2} \d{2}시 기준""").matches(it) })

        // a row opens its goods; a keyword opens the text search result for it
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, pick))
        assertTrue(app.nextStartedActivity.dataString!!.endsWith("product?code=1"))
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, "진정"))
        val result = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.search.view.TextSearchResultActivity", result.component!!.className)
        assertEquals("진정", result.getStringExtra("searchQuery"))
    }

    @Test
    fun theKeyboardFlagOpensTheSuggestionsOnlyOnceAcrossARotation() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = SearchEntranceActivity.SearchEntranceIntentFactory().createIntent(RuntimeEnvironment.getApplication(), true)
        app.clearNextStartedActivities()
        val controller = Robolectric.buildActivity(SearchEntranceActivity::class.java, intent).setup()
        assertEquals(SearchSuggestionsActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // a rotation keeps the launch intent; the suggestions screen was already opened
        controller.recreate()
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun anUnknownLinkTypeStillOpensTheEntrance() {
        // only type=text opens the result; any other type is the entrance
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        assertTrue(AppStart.launch("valrazo.link://product_search?type=image") is SearchEntranceActivity)
    }
}
