/*
 * Builds the body sent to write or modify a review. The companion's of assembles it from the
 * screen's ReviewWriteState and the edited texts and photos.
 */
package yf

import app.review.model.ReviewWriteState
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage

/** The review to send (POST reviews, PATCH reviews/{review_id}). */
data class ReviewWriteRequest(
    val reviewId: Int,
    val productId: Int,
    val rating: Int,
    val isRecommended: Boolean?,
    val goodText: String,
    val badText: String,
    val honeyTipText: String,
    val images: List<Image>,
    val productName: String,
    val brandId: Int,
) {
    /**
     * type holds the server's name for the photo's type, taken from ReviewWriteImage's
     * getServerTypeName.
     */
    data class Image(val url: String, val type: String)

    /**
     * When the state has no product, of still builds a request, with productId -1, an empty
     * productName and brandId 0.
     */
    companion object {
        /** Images start as their local paths; uploadReviewImages swaps in the uploaded URLs. */
        fun of(
            state: ReviewWriteState,
            goodText: String,
            badText: String,
            honeyTipText: String,
            images: List<ReviewWriteImage>,
        ): ReviewWriteRequest = ReviewWriteRequest(
            state.reviewId,
            state.product?.id ?: -1,
            state.rating,
            state.isRecommended,
            goodText,
            badText,
            honeyTipText,
            images.map { Image(it.path, it.type.getServerTypeName()) },
            state.product?.productName ?: "",
            state.product?.brandId ?: 0,
        )
    }
}
