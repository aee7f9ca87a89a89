/*
 * Flattens the two review shapes the API returns, a list entry and a single review's detail, into
 * one model for the review screens. Both factories copy the same fields in the same way; only
 * fromReviewDetail fills myReviewCount, which stays null for list items. Product fields come from
 * the nested product object and are all null when it is absent. goodText and badText become empty
 * strings when missing, while tip stays nullable.
 */
package kr.co.dralero.valrazo.domain.review.model

import app.review.ReviewDetailDto
import app.review.ReviewDto
import app.review.ReviewStatusDto

/** A review as the review screens show it: the text, the photos, the writer and the product. */
data class ProductSummary(
    val reviewId: Int,
    val productId: Int?,
    val encryptedProductId: String?,
    val productName: String?,
    val brandName: String?,
    val productImageUrl: String?,
    val rating: Int,
    val goodText: String,
    val badText: String,
    val tip: String?,
    val imageUrls: List<String>,
    val likeCount: Int,
    val commentCount: Int,
    val isLiked: Boolean,
    val isScrapped: Boolean,
    val isMine: Boolean,
    val createdAt: String?,
    val writerId: Int?,
    val writerNickname: String?,
    val writerImageUrl: String?,
    val writerSkinType: String?,
    /** Reviews the signed-in member has written; null when unknown. */
    val myReviewCount: Int? = null,
) {
    /**
     * Both factories set every field that has no default, so a new field without a default needs a
     * line in each of them.
     */
    companion object {

        /**
         * productId takes the review's own productId and falls back to the product's
         * productIdHashed: productId null with productIdHashed 42 gives 42, and with neither it
         * stays null. The writer fields are null when the review has no user.
         */
        fun toItem(review: ReviewDto) = ProductSummary(
            reviewId = review.id,
            productId = review.productId ?: review.productData?.productIdHashed,
            encryptedProductId = review.productData?.encryptedProductId,
            productName = review.productData?.name,
            brandName = review.productData?.brand?.name,
            productImageUrl = review.productData?.imageUrl,
            rating = review.rating,
            goodText = review.goodText.orEmpty(),
            badText = review.badText.orEmpty(),
            tip = review.tip,
            imageUrls = review.imageUrls.orEmpty(),
            likeCount = review.likeCount,
            commentCount = review.commentCount,
            isLiked = review.isLiked,
            isScrapped = review.isScrapped,
            isMine = review.isMine,
            createdAt = review.createdAt,
            writerId = review.user?.id,
            writerNickname = review.user?.nickname,
            writerImageUrl = review.user?.imageUrl,
            writerSkinType = review.user?.skinType,
        )

        /** One review's page, with the signed-in member's review count from [status]. */
        fun fromReviewDetail(review: ReviewDetailDto, status: ReviewStatusDto) = ProductSummary(
            reviewId = review.id,
            productId = review.productId ?: review.product?.productIdHashed,
            encryptedProductId = review.product?.encryptedProductId,
            productName = review.product?.name,
            brandName = review.product?.brand?.name,
            productImageUrl = review.product?.imageUrl,
            rating = review.rating,
            goodText = review.goodText.orEmpty(),
            badText = review.badText.orEmpty(),
            tip = review.tip,
            imageUrls = review.imageUrls.orEmpty(),
            likeCount = review.likeCount,
            commentCount = review.commentCount,
            isLiked = review.isLiked,
            isScrapped = review.isScrapped,
            isMine = review.isMine,
            createdAt = review.createdAt,
            writerId = review.user?.id,
            writerNickname = review.user?.nickname,
            writerImageUrl = review.user?.imageUrl,
            writerSkinType = review.user?.skinType,
            myReviewCount = status.reviewCount,
        )
    }
}
