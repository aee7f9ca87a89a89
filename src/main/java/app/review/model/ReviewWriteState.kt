/*
 * Holds the write screen's non-text state as one immutable value whose defaults describe a fresh
 * review, and turns server products into the selected product the screen shows.
 */
package app.review.model

import model.ReviewProduct
import yf.ReviewDetail

/** What the review write screen holds besides the texts and photos. */
data class ReviewWriteState(
    val reviewId: Int = -1,
    val draftId: Long = 0L,
    val rating: Int = 0,
    val isRecommended: Boolean? = null,
    val maxImageCount: Int = 0,
    val photoPoint: Int? = null,
    val textPoint: Int? = null,
    val shoppingPoint: Int? = null,
    val product: ReviewProduct.Selected? = null,
    val attribute: ReviewAttribute? = null,
    val option: String? = null,
    val isDraftAvailable: Boolean = true,
    val isEdited: Boolean = false,
    val isEditable: Boolean = true,
    val productInfo: String? = null,
    val guide: String? = null,
) {
    /**
     * The default reviewId of -1 marks a new review, so any id of 0 or more means an existing
     * review is being modified.
     */
    val isModify: Boolean get() = reviewId > -1

    companion object {
        /**
         * Turns the guide's product into the selected product, with null image, brand name and
         * name as empty strings and a null brandId as 0.
         */
        fun productOf(product: pf.ReviewProduct): ReviewProduct.Selected = ReviewProduct.Selected(
            product.id, product.encryptedId, product.imageUrl ?: "", product.brand?.name ?: "", product.name ?: "", product.brandId ?: 0,
        )

        /**
         * Does the same for a review detail's product, taking the brand name straight from
         * brandName and passing no brand id.
         */
        fun productFrom(product: ReviewDetail.Product): ReviewProduct.Selected = ReviewProduct.Selected(
            product.id, product.encryptedId, product.imageUrl ?: "", product.brandName ?: "", product.name ?: "",
        )
    }
}
