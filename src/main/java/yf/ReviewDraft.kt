package yf

/** The draft saved on the device for a product (write) or a review (modify), or none. */
sealed class ReviewDraft {
    object Empty : ReviewDraft()

    data class Content(
        val reviewId: Int,
        val draftId: Long,
        val productId: Int,
        val productName: String?,
        val rating: Float,
        val goodText: String?,
        val badText: String?,
        val honeyTipText: String?,
        val isRecommended: Boolean?,
        val images: List<ReviewDraftImage>,
    ) : ReviewDraft()
}
