/*
 * Builds the search entrance state from three use case flows. Drafts, or one empty list when
 * isDraftReviewUsable is false, are combined with history, and that pair is combined with the
 * ranking flow's ReviewDraftBundle. Each combine waits for both sides to emit, then emits again on
 * every new value. Results go to SearchStateCollector and upstream errors go to
 * SearchErrorHandler.
 */
package kr.co.dralero.valrazo.search.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import model.ProductCardEntity
import product.ProductModel
import review.ReviewDraftBundle

class SearchLoadCoroutine(
    private val isDraftReviewUsable: Boolean,
    private val searchViewModel: SearchProductEntranceViewModel,
) {
    suspend fun load() {
        val reviewDraftFlow: Flow<List<ProductModel>> = if (isDraftReviewUsable) searchViewModel.pendingReviewDraftsUseCase.execute(3) else flowOf(emptyList())
        val productHistoryFlow = searchViewModel.productHistoryUseCase.execute()
        val productsWithHistoryFlow: Flow<Pair<List<ProductCardEntity>, List<SearchHistory>>> = combine(reviewDraftFlow, productHistoryFlow) {
                productList: List<ProductModel>,
                historyList: List<SearchHistory>,
            ->
            ItemListCombiner.combineLists(productList, historyList)
        }
        val rankingAgeDetailsFlow = searchViewModel.rankingAgeDetailsUseCase.execute(5)
        val combinedFlow: Flow<Triple<List<ProductCardEntity>, List<SearchHistory>, ReviewDraftBundle>> = combine(productsWithHistoryFlow, rankingAgeDetailsFlow) {
                pair,
                reviewDraftBundles,
            ->
            PairResultCombiner.combinePair(pair, reviewDraftBundles)
        }
        // catch sees only upstream errors, and after one the flow completes with no further
        // states.
        combinedFlow.catch {
                e ->
            SearchErrorHandler(searchViewModel).handle(e)
        }.collect(SearchStateCollector(searchViewModel))
    }
}
