package kr.co.dralero.valrazo.search.view

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * Paging of the 리뷰 tab: search/reviews answers 20 reviews a page and the next page's next_token; the tab shows
 * page 1 and, scrolled to its last row, asks for the next page and adds its reviews.
 */
@RunWith(RobolectricTestRunner::class)
class SearchReviewPagingTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /** 21 reviews holding 쫀쫀, the most liked first. */
        private fun seed() {
            for (n in 1..21) AppStart.store().insert("reviews", JsonParser.parseString("""{"id": ${300 + n}, "product_id": ${(n - 1) % 6 + 1},
                "user_id": ${(n - 1) % 3 + 1}, "rating": 4, "good_text": "쫀쫀하게 스며들어요 ${"%02d".format(n)}", "bad_text": "아쉬운 점은 없어요.",
                "tip": "", "image_urls": [], "like_count": ${100 - n}, "comment_count": 0, "is_valid": true,
                "created_at": "2024-06-01T12:00:00"}""").asJsonObject)
        }

        private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        private fun texts(node: SemanticsNode): List<String> = nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

        /** Scrolls the vertical lazy lists that show [shown] to their last row. */
        fun scrollToEnd(screen: Activity, shown: (List<String>) -> Boolean) {
            AppStart.semanticNodes(screen).filter {
                it.config.getOrNull(SemanticsActions.ScrollToIndex) != null &&
                    it.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount == 1 && shown(texts(it))
            }.forEach { list ->
                (list.children.size + 40 downTo 0).firstOrNull { i -> runCatching { list.config[SemanticsActions.ScrollToIndex].action?.invoke(i) }.isSuccess }
            }
        }
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun reviewTabLoadsTheNextPageAtItsLastRow() {
        seed()
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=쫀쫀&tab=review") as TextSearchResultActivity
        var texts = AppStart.laidOutTexts(result)
        repeat(30) { if ("리뷰 21개" !in texts) { AppStart.idle(); texts = AppStart.laidOutTexts(result) } }
        assertTrue("$texts", "리뷰 21개" in texts && texts.any { it.startsWith("쫀쫀하게 스며들어요 01") })

        // the last row of page 1 (the 20th review): page 2 is asked for with page 1's next_token and the 21st is added
        repeat(10) {
            if (texts.none { it.startsWith("쫀쫀하게 스며들어요 21") }) {
                scrollToEnd(result) { t -> t.any { it.startsWith("쫀쫀하게 스며들어요") } }
                AppStart.idle()
                texts = AppStart.laidOutTexts(result)
            }
        }
        assertTrue("$texts", texts.any { it.startsWith("쫀쫀하게 스며들어요 21") })
        assertFalse("$texts", texts.any { it.startsWith("쫀쫀하게 스며들어요 01") })
    }
}
