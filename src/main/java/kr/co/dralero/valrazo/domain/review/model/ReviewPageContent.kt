package kr.co.dralero.valrazo.domain.review.model

import app.review.ReviewImageDto

/** One page of a product's reviews with its photo strip and grade counts. */
data class ReviewPageContent(
    val imagePages: List<List<ReviewImageDto>>,
    val imageListSize: Int,
    val reviewFilter: List<Int>,
    val reviews: List<ProductSummary>,
)
