package reviewdata

import app.review.ReviewStatsDto
import reviewui.ReviewImageUrl

/** The product review list's header: the product, its average rating and the photos of the page's reviews. */
data class ReviewHeader(val productId: Int, val rating: Double, val images: List<ReviewImageUrl>, val imageCount: Int)

/** The reviews matching the filter: how many, and per rating from 5 down to 1 (the filter drawer's graph). */
data class ReviewCounts(val reviewCount: Int, val ratings: List<Int>)

/** What a product review page gives the screen besides its rows (those come through ReviewViewModel.reviews). */
data class ProductReviews(
    val productMetadata: ReviewHeader,
    val reviewMetadata: ReviewCounts,
    val goodsId: Int?,
    val unlockedReviewCount: Int,
) {
    companion object {
        fun from(page: ReviewPage, stats: ReviewStatsDto?): ProductReviews {
            val images = page.reviews.flatMap { review -> review.images.map { ReviewImageUrl(it.url, review.reviewId, it.imageId) } }
            val header = ReviewHeader(stats?.productId ?: page.reviews.firstOrNull()?.productId ?: 0, stats?.ratingAvg ?: 0.0,
                images.take(page.meta?.defaultImageCount ?: images.size), images.size)
            val counts = ReviewCounts(stats?.reviewCount ?: page.meta?.totalCount ?: 0,
                (5 downTo 1).map { stats?.ratingCounts?.get(it.toString()) ?: 0 })
            return ProductReviews(header, counts, null, page.meta?.reviewCount ?: 0)
        }
    }
}
