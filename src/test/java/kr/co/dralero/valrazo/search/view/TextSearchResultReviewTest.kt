package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import hg.ReviewOrder
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.review.ReviewDetailActivity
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

/** The result's 리뷰 tab lists the reviews that hold the term (search/reviews), most useful first. */
@RunWith(RobolectricTestRunner::class)
class TextSearchResultReviewTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        private fun open(query: String): TextSearchResultActivity {
            SignIn.asUser("jiyoon@example.com", "valrazo123!")
            return AppStart.launch("valrazo.link://product_search?type=text&query=$query&tab=review") as TextSearchResultActivity
        }

        private fun reviewTab(fm: FragmentManager): TextSearchResultReviewFragment? = fm.fragments.firstNotNullOfOrNull {
            it as? TextSearchResultReviewFragment ?: reviewTab(it.childFragmentManager)
        }

        /** The texts once [text] is among them, the Compose roots laid out each round. */
        private fun shown(screen: TextSearchResultActivity, text: String): List<String> {
            var texts = AppStart.laidOutTexts(screen)
            repeat(30) { if (text !in texts) { AppStart.idle(); texts = AppStart.laidOutTexts(screen) } }
            return texts
        }

        private fun tap(screen: TextSearchResultActivity, text: String) = AppStart.tapDeepest(screen.window.decorView, text)

        private fun contents(texts: List<String>) = texts.filter { "\n" in it }.map { it.substringBefore("\n") }
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun reviewTabListsTheReviewsOfTheTerm() {
        val result = open("토너")
        var texts = shown(result, "리뷰 3개")
        // product 1's two reviews (its name holds 토너) and one whose tip names 토너, by likes (20, 12, 3; two fit the screen);
        // the writers' skin types and genders as filter chips
        assertTrue("$texts", listOf("유용한순", "토리든 다이브인 저분자 히알루론산 세럼", "지윤 ★5", "건성", "지성", "F", "M").all { it in texts })
        assertEquals(listOf("수분감이 오래가고 끈적임이 없어요.", "자극 없이 순하고 진정이 잘 돼요."), contents(texts))
        // a row opens its review
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(tap(result, "자극 없이 순하고 진정이 잘 돼요.\n용량 대비 가격이 조금 아쉬워요."))
        val next = app.nextStartedActivity
        assertEquals(ReviewDetailActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("review_id", 0))
        // its product line opens the product
        assertTrue(tap(result, "토리든 다이브인 저분자 히알루론산 세럼"))
        assertTrue(app.nextStartedActivity.dataString!!.endsWith("product?id=2"))
        // the chip 지성 keeps minho's review only, and the count follows
        assertTrue(tap(result, "지성"))
        texts = shown(result, "리뷰 1개")
        assertEquals(listOf("지성인데 산뜻하게 잘 써요."), contents(texts))
        // tapped again it is dropped; the order 최신순 puts the newest first
        assertTrue(tap(result, "지성"))
        shown(result, "리뷰 3개")
        reviewTab(result.supportFragmentManager)!!.viewModel.changeOrder("토너", ReviewOrder("recent", "최신순"))
        texts = shown(result, "최신순")
        assertEquals(listOf("수분감이 오래가고 끈적임이 없어요.", "지성인데 산뜻하게 잘 써요."), contents(texts))

        // a term no review holds: the term and the empty message
        val none = open("없는말")
        val empty = "없는말" + none.getString(R.string.text_search_result_empty)
        assertTrue("${shown(none, empty)}", empty in shown(none, empty))
    }
}
