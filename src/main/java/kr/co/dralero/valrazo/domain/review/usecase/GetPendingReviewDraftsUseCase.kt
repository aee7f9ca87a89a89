package kr.co.dralero.valrazo.domain.review.usecase

import entity.ProductCardEntity

/**
 * The products whose review the member began and saved as a draft. Drafts are saved by the review
 * writing screen (SaveDraftReviewUseCase), which is not in the build yet: until it is, there are none.
 */
class GetPendingReviewDraftsUseCase {

    suspend operator fun invoke(): List<ProductCardEntity> = emptyList()
}
