/*
 * Gson reads a review of the review lists into this data class. Its id, rating, counts and flags
 * are non-null types with no defaults. The JSON key "product" is read into productData, and inside
 * Product the key "product_id" is read into productIdHashed as an Int. ReviewDetailDto and
 * SearchReviewDto use Writer and Product from this file, so changing either one changes how those
 * bodies are read.
 */
package app.review

import com.google.gson.annotations.SerializedName

/** A review as the review lists send it (product reviews, topic reviews, scrapped and user reviews). */
data class ReviewDto(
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
    @SerializedName("user") val user: Writer?,
    @SerializedName("product") val productData: Product?,
) {
    /** Who wrote the review. */
    data class Writer(
        @SerializedName("id") val id: Int,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("skin_type") val skinType: String?,
        @SerializedName("age") val age: Int?,
        @SerializedName("gender") val gender: String?,
    )

    /** The reviewed product, sent with reviews listed outside their product's page. */
    data class Product(
        @SerializedName("product_id") val productIdHashed: Int?,
        @SerializedName("encrypted_product_id") val encryptedProductId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("brand") val brand: Brand?,
    )

    /**
     * Only the brand's name is read, and it is nullable.
     */
    data class Brand(
        @SerializedName("name") val name: String?,
    )
}
