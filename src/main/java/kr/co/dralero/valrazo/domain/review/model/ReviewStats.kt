package kr.co.dralero.valrazo.domain.review.model

import app.review.ReviewStatsDto

/** A product's rating summary: the average and the number of reviews per grade. */
data class ReviewStats(
    val averageRating: Double,
    val reviewCount: Int,
    val gradeStats: GradeStats,
) {
    /** [counts] holds the number of reviews of grade 5, 4, 3, 2 and 1, in that order. */
    data class GradeStats(val counts: List<Int>)

    companion object {
        fun from(dto: ReviewStatsDto) = ReviewStats(
            averageRating = dto.ratingAvg,
            reviewCount = dto.reviewCount,
            gradeStats = GradeStats((5 downTo 1).map { grade -> dto.ratingCounts?.get(grade.toString()) ?: 0 }),
        )
    }
}
