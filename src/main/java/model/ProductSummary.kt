package model

import reviewdata.Review

/** One row of a review list: the review with its product; [reviewCount] the product's review count where known. */
class ProductSummary(val review: Review, val reviewCount: Int = 0) {

    val reviewId: Int get() = review.reviewId

    /** The row's title: the product, after its brand ([brandInfo]); a review without a brand has none. */
    val title: String get() = review.productName.orEmpty()
    val brandInfo: BrandInfo? get() = review.brandName?.takeIf { it.isNotEmpty() }?.let { BrandInfo(it, "") }

    /** The row's subtitle: the writer. */
    val subtitle: String get() = review.writerNickname.orEmpty()

    /** A brand's leading parts of the title and subtitle (a review row has none before the writer). */
    class BrandInfo(val brandTitle: String, val brandSubtitle: String)

    /** The writer's user id as text. */
    val userId: String get() = review.writerId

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

        /** The product review list's rows locked by its unlocked count ([isLocked]). */
        @JvmStatic
        fun isBlockedFeed(unlockedReviewCount: Int, position: Int): Boolean = isLocked(unlockedReviewCount, position)

        /** A rating as the progress of a rating bar of max 5: its whole part, as the review list's bar takes it. */
        @JvmStatic
        fun toProgress(rating: Double): Int = rating.toInt()

        /** A score's bar is active when no score is selected, or when [score] is one of the selected [scores]. */
        @JvmStatic
        fun isScoreActive(scores: List<Any?>?, score: Int): Boolean = scores.isNullOrEmpty() || scores.contains(score)
    }
}
