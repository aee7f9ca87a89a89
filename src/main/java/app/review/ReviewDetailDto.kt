package app.review

import com.google.gson.annotations.SerializedName

/** One review (GET reviews/{review_id}): the list fields plus its product. */
data class ReviewDetailDto(
    @SerializedName("id") val id: Int,
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("rating") val rating: Int,
    @SerializedName("good_text") val goodText: String?,
    @SerializedName("bad_text") val badText: String?,
    @SerializedName("tip") val tip: String?,
    @SerializedName("image_urls") val imageUrls: List<String>?,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("comment_count") val commentCount: Int,
    @SerializedName("is_liked") val isLiked: Boolean,
    @SerializedName("is_scrapped") val isScrapped: Boolean,
    @SerializedName("is_mine") val isMine: Boolean,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("user") val user: ReviewDto.Writer?,
    @SerializedName("product") val product: ReviewDto.Product?,
)
