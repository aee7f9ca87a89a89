package kr.co.dralero.valrazo.domain.review.model

/** The counts of a review list's filter bar; [reviewCounts] per grade 5..1. */
data class ReviewCounts(
    val myTotalCount: Int,
    val totalReviewFilter: Int,
    val reviewCounts: List<Int>,
)
