package app.review

import com.google.gson.annotations.SerializedName

/** Rating summary of a product's reviews (products/{id}/reviews/stats); rating_counts is keyed "5".."1". */
data class ReviewStatsDto(
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("review_count") val reviewCount: Int,
    @SerializedName("rating_avg") val ratingAvg: Double,
    @SerializedName("rating_counts") val ratingCounts: Map<String, Int>?,
)
