package kr.co.dralero.valrazo.domain.review.model

/** A page of reviews and the number of reviews the whole list has. */
data class ReviewListPage(
    val reviews: List<ProductSummary>,
    val totalCount: Int,
)
