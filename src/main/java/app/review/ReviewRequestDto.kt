/*
 * Carries what a member writes or edits in a review: the product, the star rating, an optional
 * recommend flag, the good and bad texts, a tip and the attached images.
 */
package app.review

import com.google.gson.annotations.SerializedName

/** Request body of POST reviews and PATCH reviews/{review_id}. */
data class ReviewRequestDto(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("rating") val rating: Int,
    @SerializedName("is_recommended") val isRecommended: Boolean?,
    @SerializedName("good_text") val goodText: String,
    @SerializedName("bad_text") val badText: String,
    @SerializedName("tip") val tip: String,
    @SerializedName("images") val images: List<Image>,
) {
    /**
     * Each attached image needs both a url and a type; neither may be null.
     */
    data class Image(@SerializedName("url") val url: String, @SerializedName("type") val type: String)
}
