package reviewdata

import app.review.ReviewDto
import app.review.model.ReviewImage

/**
 * A review in a list, as ReviewCache holds it: the row's like and scrap state change in place when the user
 * taps them. [productCode] is the product's encrypted id; [writerId] the writer's user id as text.
 */
class Review(
    val reviewId: Int,
    val productId: Int,
    val productCode: String,
    val productName: String?,
    val brandName: String?,
    val writerId: String,
    val writerNickname: String?,
    val rating: Int,
    val goodText: String,
    val badText: String,
    val images: List<ReviewImage>,
    var likeCount: Int,
    var isLiked: Boolean,
    var isScrapped: Boolean,
    val commentCount: Int,
    val createdAt: String?,
    val isCompleted: Boolean = true,
    val isGgomReview: Boolean = false,
    val replyId: String? = null,
    val comment: String? = null,
    val tip: String? = null,
) {
    /** The names the product review list's rows read. */
    val userId: String get() = writerId
    val date: String? get() = createdAt
    val helpfulCount: Int get() = likeCount
    val goodPoint: String get() = goodText
    val badPoint: String get() = badText

    /** Content past [LONG_CONTENT] characters shows its first lines until the row is expanded. */
    val isLongContent: Boolean get() = goodText.length + badText.length > LONG_CONTENT

    fun increaseLikeCount() {
        likeCount++
    }

    fun decreaseLikeCount() {
        if (likeCount > 0) likeCount--
    }

    companion object {
        private const val LONG_CONTENT = 80

        fun from(dto: ReviewDto) = Review(
            reviewId = dto.id,
            productId = dto.productId ?: dto.productData?.productIdHashed ?: 0,
            productCode = dto.productData?.encryptedProductId ?: (dto.productId ?: 0).toString(),
            productName = dto.productData?.name,
            brandName = dto.productData?.brand?.name,
            writerId = dto.user?.id?.toString().orEmpty(),
            writerNickname = dto.user?.nickname,
            rating = dto.rating,
            goodText = dto.goodText.orEmpty(),
            badText = dto.badText.orEmpty(),
            images = dto.imageUrls.orEmpty().mapIndexed { index, url -> ReviewImage(index, dto.id, url, dto.rating) },
            likeCount = dto.likeCount,
            isLiked = dto.isLiked,
            isScrapped = dto.isScrapped,
            commentCount = dto.commentCount,
            createdAt = dto.createdAt,
            tip = dto.tip,
        )
    }
}
