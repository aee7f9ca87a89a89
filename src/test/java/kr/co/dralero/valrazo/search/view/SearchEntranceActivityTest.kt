package kr.co.dralero.valrazo.search.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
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

/** Job 8: the home search bar opens the search entrance: effect keywords, MD picks and the goods that sell well now. */
@RunWith(RobolectricTestRunner::class)
class SearchEntranceActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /** Clicks the first Compose node of [root] whose text or description is [label]. */
        fun click(root: View, label: String): Boolean {
            if (root is RootForTest && clickNode(root.semanticsOwner.unmergedRootSemanticsNode, label)) return true
            return root is ViewGroup && (0 until root.childCount).any { click(root.getChildAt(it), label) }
        }

        /** The deepest clickable node holding [label] (its own or a child's text or description) is clicked. */
        private fun clickNode(node: SemanticsNode, label: String): Boolean {
            if (!hasLabel(node, label)) return false
            if (node.children.any { clickNode(it, label) }) return true
            return node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
        }

        /** The screen's texts once its Compose roots have measured and laid out what changed (frames don't lay them out here). */
        fun shownTexts(screen: android.app.Activity): List<String> {
            fun layout(v: View) {
                if (v is RootForTest) v.measureAndLayoutForTest()
                if (v is ViewGroup) (0 until v.childCount).forEach { layout(v.getChildAt(it)) }
            }
            layout(screen.window.decorView)
            return AppStart.screenTexts(screen)
        }

        private fun hasLabel(node: SemanticsNode, label: String): Boolean =
            label in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } ||
                label in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() ||
                node.children.any { hasLabel(it, label) }
    }

    @Test
    fun homeSearchBarOpensTheEntrance() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch() as MainActivity
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(click(main.window.decorView, "search_bar"))
        val next = app.nextStartedActivity
        assertEquals(SearchEntranceActivity::class.java.name, next.component!!.className)

        val entrance = Robolectric.buildActivity(SearchEntranceActivity::class.java, next).setup().get()
        var texts = AppStart.textsOnceShown(entrance, "보습")
        repeat(30) { if (texts.none { it.contains("독도 토너") }) { AppStart.idle(); texts = shownTexts(entrance) } }
        // search/effect-feelings/keywords: the products' effects, most frequent first; the three theme buttons below
        assertTrue("$texts", listOf("보습", "진정", "장벽강화").all { it in texts })
        assertTrue("$texts", texts.indexOf("보습") < texts.indexOf("진정"))
        assertTrue("$texts", listOf("search for ingredient", "search for ingredient dictionary", "search for favorite brand").all { it in texts })
        // best selling: goods/search-mdpicks first (goods 1, 3), then goods/trends, under the trends' time
        val pick = "라운드랩 [단독] 라운드랩 독도 토너 200ml 1+1"
        assertTrue("$texts", pick in texts && texts.indexOf(pick) < texts.indexOf("에스트라 에스트라 아토베리어365 크림 80ml"))
        assertTrue("$texts", texts.any { Regex("""\d{4}\.\d{2}\.\d{2} \d{2}시 기준""").matches(it) })

        // a row opens its goods; a keyword opens the text search result for it
        app.clearNextStartedActivities()
        assertTrue(click(entrance.window.decorView, pick))
        assertTrue(app.nextStartedActivity.dataString!!.endsWith("product?code=1"))
        assertTrue(click(entrance.window.decorView, "진정"))
        val result = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.search.view.TextSearchResultActivity", result.component!!.className)
        assertEquals("진정", result.getStringExtra("searchQuery"))
    }

    @Test
    fun anUnknownLinkTypeStillOpensTheEntrance() {
        // only type=text opens the result; any other type is the entrance
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        assertTrue(AppStart.launch("valrazo.link://product_search?type=image") is SearchEntranceActivity)
    }
}
