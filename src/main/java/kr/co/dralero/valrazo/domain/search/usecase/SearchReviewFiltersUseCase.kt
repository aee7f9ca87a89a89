/*
 * Maps the term's review filter response into one ReviewFilter: the sort orders, plus one flat
 * list of options, each tagged with the key of its group.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import hg.ReviewFilter
import hg.ReviewOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The orders and the filter options (skin type, gender, age group, rating) of search/reviews/filters. */
class SearchReviewFiltersUseCase(private val apiService: ApiService) {
    fun execute(query: String): Flow<ReviewFilter> = flow {
        // A response with no data throws IllegalStateException to the collector.
        val dto = checkNotNull(apiService.getSearchReviewFilters(query).data)
        // The groups keep this order, and a null group adds no options.
        val options = listOf("skin_type" to dto.skinType, "gender" to dto.gender, "age_group" to dto.ageGroup, "rating" to dto.rating)
            .flatMap { (key, values) -> values.orEmpty().map { ReviewFilter.FilterOption(key, it.value) } }
        emit(ReviewFilter(dto.orders.orEmpty().map { ReviewOrder(it.key, it.label) }, options))
    }
}
