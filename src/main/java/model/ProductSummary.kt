package model

import reviewdata.Review

/** One row of a review list: the review with its product. */
class ProductSummary(val review: Review) {

    val reviewId: Int get() = review.reviewId

    companion object {
        @JvmStatic
        fun fromList(reviews: List<Review>): List<ProductSummary> = reviews.map { ProductSummary(it) }

        /**
         * Another user's reviews show when they are an active member whose reviews are public (a profile that does
         * not say is public), and always to the writer.
         */
        @JvmStatic
        fun canShowReviews(currentUserId: String, otherUserId: String, isReviewPublic: Boolean?, isActive: Boolean): Boolean =
            isActive && (isReviewPublic != false || currentUserId == otherUserId)

        /** Rows from [reviewCount] on are locked; a count of 0 locks none. */
        @JvmStatic
        fun isLocked(reviewCount: Int, position: Int): Boolean = reviewCount in 1..position
    }
}
