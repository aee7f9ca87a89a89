package app.review.domain

/** Points promised for writing a review: shopping and photo points, null when not given. */
data class ReviewPoints(
    private val shoppingPoint: Number?,
    private val photoPoint: Number?,
) {
    fun shoppingPoint(): Number? = shoppingPoint
    fun photoPoint(): Number? = photoPoint
}
