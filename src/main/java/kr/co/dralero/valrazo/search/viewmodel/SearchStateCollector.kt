/*
 * Turns each combined load result into a SuccessState on uiStateSource. Products and histories
 * pass through, and the ReviewDraftBundle supplies the draft count and drafts, each mapped through
 * createReviewDraftEntity.
 */
package kr.co.dralero.valrazo.search.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import model.ProductCardEntity
import model.createReviewDraftEntity
import review.ReviewDraftBundle

class SearchStateCollector(private val searchViewModel: SearchProductEntranceViewModel) :
    FlowCollector<Triple<List<ProductCardEntity>, List<SearchHistory>, ReviewDraftBundle>> {

    override suspend fun emit(value: Triple<List<ProductCardEntity>, List<SearchHistory>, ReviewDraftBundle>) = emitState(value)

    private suspend fun emitState(result: Triple<List<ProductCardEntity>, List<SearchHistory>, ReviewDraftBundle>) {
        val mdPicks = result.first
        val searchHistories = result.second
        val draftBundle = result.third
        // The count is read from the bundle field, not counted from the drafts list.
        val draftNum = draftBundle.numberOfDrafts
        val drafts = draftBundle.drafts.map(::createReviewDraftEntity)
        searchViewModel.uiStateSource.value = SearchProductEntranceViewModel.UiState.SuccessState(
            mdPicks,
            searchHistories,
            draftNum,
            drafts,
        )
    }
}
