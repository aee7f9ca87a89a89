package kr.co.dralero.valrazo.domain.review.model

import app.review.ReviewImageDto

/** The top of a product's review list: the count, the average and the photo strip in pages of eight. */
data class ReviewHeader(
    val productUuid: Int,
    val totalReviewCount: Int,
    val averageRating: Double,
    val imagePages: List<List<ReviewImageDto>>,
    val imageListSize: Int,
)
