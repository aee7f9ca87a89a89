/*
 * Gathers what the editor needs to modify a review. The review is loaded and turned into a
 * ReviewDetail first; then the guide for its product is loaded and its draft is looked up. All
 * three are emitted together. The calls run in sequence inside one flow, so a failure in either
 * request fails the flow.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import yf.ReviewDetail
import yf.ReviewDraft
import yf.ReviewPointInfo

/** For modifying a review: the guide, the review (GET reviews/{review_id}) and its saved draft. */
class GetCombineReviewToModifyUseCase(
    private val api: ApiService,
    private val store: ReviewDraftStore,
) {
    data class Data(val pointInfo: ReviewPointInfo, val review: ReviewDetail, val draft: ReviewDraft)

    operator fun invoke(reviewId: Int): Flow<Data> = flow {
        val dto = api.getReview(reviewId).data
        val product = dto.product
        /**
         * The product id falls back from productIdHashed to the review's productId and then to -1.
         * The rating becomes a float.
         */
        val review = ReviewDetail(
            dto.id, dto.rating.toFloat(), null,
            ReviewDetail.Product(product?.productIdHashed ?: dto.productId ?: -1, product?.encryptedProductId, product?.name, product?.imageUrl, product?.brand?.name),
            null, null, dto.goodText ?: "", dto.badText ?: "", dto.tip ?: "",
            dto.imageUrls.orEmpty().map { ReviewDetail.Image(it, null) },
        )
        val guide = api.getReviewGuide(product?.encryptedProductId).data
        emit(Data(guide.toPointInfo(), review, store.find(reviewId, review.product.id)))
    }
}
