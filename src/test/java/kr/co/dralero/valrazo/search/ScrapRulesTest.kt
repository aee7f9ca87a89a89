package kr.co.dralero.valrazo.search

import kr.co.dralero.valrazo.data.review.ReviewCache
import model.ProductSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import reviewdata.Review

/** The rules the scrapped-review list rests on. */
class ScrapRulesTest {
    private fun row(id: Int, writer: String) = ProductSummary(Review(
        reviewId = id, productId = 1, productCode = "P1", productName = null, brandName = null, writerId = writer,
        writerNickname = null, rating = 5, goodText = "", badText = "", images = emptyList(), likeCount = 0,
        isLiked = false, isScrapped = true, commentCount = 0, createdAt = null,
    ))

    /** Following a writer redraws the whole list only when more than one row is theirs. */
    @Test
    fun followingCountsTheWritersRows() {
        val rows = listOf(row(1, "3"), row(2, "2"), row(3, "3"))
        assertEquals(2, ReviewCache.updateFollowing(rows, "3", true))
        assertEquals(1, ReviewCache.updateFollowing(rows, "2", false))
        assertEquals(0, ReviewCache.updateFollowing(rows, "9", true))
    }

    /** The scrap list passes review count 0: no row is ever locked. */
    @Test
    fun scrapsNeverLock() {
        (0..60).forEach { assertFalse(ProductSummary.isLocked(0, it)) }
    }
}
