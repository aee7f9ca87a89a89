/*
 * Removes a saved draft from ReviewDraftStore by its id, inside a flow that emits Unit once the
 * key is removed.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Drops a saved review draft. */
class DeleteDraftReviewUseCase(private val store: ReviewDraftStore) {
    operator fun invoke(draftId: Long): Flow<Unit> = flow { emit(store.delete(draftId)) }
}
