/*
 * Holds one pigment review: the product, the writer's profile and skin tone, the pigment images, a
 * rating and separate good and bad texts, all non-null.
 */
package pigment

data class PigmentReviewDetailEntity(
    val id: Int,
    val productId: Int,
    val productName: String,
    val brandName: String,
    val productImageUrl: String,
    val writerId: Int,
    val writerNickname: String,
    val writerPhotoUrl: String,
    val writerIsActive: Boolean,
    val writerSkinTone: String,
    val pigmentImages: List<PigmentImage>,
    val rating: Int,
    val goodReviewText: String,
    val badReviewText: String
)
