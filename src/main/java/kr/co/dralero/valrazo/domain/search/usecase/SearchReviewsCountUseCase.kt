package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** How many reviews search/reviews/count finds for the term and filters. */
class SearchReviewsCountUseCase(private val apiService: ApiService) {
    fun execute(query: String, filters: Map<String, String> = emptyMap()): Flow<Int> = flow {
        emit(checkNotNull(apiService.getSearchReviewsCount(query, filters).data).count)
    }
}
