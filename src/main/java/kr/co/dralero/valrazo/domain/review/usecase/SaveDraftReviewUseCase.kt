package kr.co.dralero.valrazo.domain.review.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import yf.ReviewDraft

/** Keeps the review being written as a draft on the device. */
class SaveDraftReviewUseCase(private val store: ReviewDraftStore) {
    operator fun invoke(draft: ReviewDraft.Content): Flow<ReviewDraft.Content> = flow { emit(store.save(draft)) }
}
