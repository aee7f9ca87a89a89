package kr.co.dralero.valrazo.domain.review.usecase

import entity.ProductCardEntity

/**
 * The products whose review the member began and saved as a draft in the review writer
 * (SaveDraftReviewUseCase), the latest first. The product id stands as its reference, which the
 * writer opens again with the draft.
 */
class GetPendingReviewDraftsUseCase(private val store: ReviewDraftStore) {

    suspend operator fun invoke(): List<ProductCardEntity> = store.all()
        .filter { it.reviewId <= -1 }
        .sortedByDescending { it.draftId }
        .map { ProductCardEntity(id = it.productId, tootuId = it.productId.toString(), productName = it.productName.orEmpty()) }
}
