package kr.co.dralero.valrazo.domain.review.model

/** A product's review screen: header, filter counts and one page of reviews. */
data class ReviewListResponse(
    val header: ReviewHeader,
    val reviewCounts: ReviewCounts,
    val reviews: List<ProductSummary>,
)
