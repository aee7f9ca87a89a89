package reviewdata

import app.review.ReviewDto
import ua.ApplyResponse

/**
 * One page of a review list as the list screens show it (a product's, a user's, my scraps): the reviews and the
 * page's counts. The view model's product and user lists both give this shape.
 */
data class ReviewPage(
    val reviews: List<Review>,
    val meta: Meta? = null,
    val counts: Counts? = null,
) {
    /**
     * [totalCount]: reviews in the whole list; [reviewCount]: rows shown unlocked (0: none locked);
     * [imageCount] / [defaultImageCount]: photos in the photo strip, now and by default.
     */
    data class Meta(
        val totalCount: Int,
        val reviewCount: Int = 0,
        val imageCount: Int = 0,
        val defaultImageCount: Int = 0,
    )

    /** Rows of a user's list: shown now and by default. */
    data class Counts(
        val itemCount: Int,
        val defaultItemCount: Int,
    )

    companion object {
        /** The server's page: its reviews, and the list's total from the pagination (else the rows received). */
        fun from(response: ApplyResponse<List<ReviewDto>>, defaultImageCount: Int = 0): ReviewPage {
            val reviews = response.data.orEmpty()
            val total = response.meta?.pagination?.totalCount ?: reviews.size
            return ReviewPage(reviews.map { Review.from(it) }, Meta(total, defaultImageCount = defaultImageCount))
        }
    }
}

/** A user's review list: the same page. */
typealias ReviewListResponse = ReviewPage

/** One review with its product, as the review detail flow gives it. */
typealias ReviewDetail = kr.co.dralero.valrazo.domain.review.model.ProductSummary
