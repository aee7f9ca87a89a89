/*
 * Fetches one page of brand search results and emits a SearchResultEntity that holds the paging
 * counts and one entity per brand.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ze.SearchResultEntity

/** One page of search/brands (brands whose name or alias holds the keyword), from [offset]. */
class SearchBrandsUseCase(private val apiService: ApiService) {
    operator fun invoke(offset: Int, limit: Int?, categoryCode: String?, keyword: String?): Flow<SearchResultEntity> = flow {
        val response = apiService.searchBrands(offset, limit, categoryCode, keyword)
        // A response without data throws IllegalStateException, which fails the flow.
        val brands = checkNotNull(response.data)
        // Without pagination, both counts fall back to this page's size: 12 brands give a count of
        // 12 and a total of 12.
        val pagination = response.meta?.pagination
        emit(
            SearchResultEntity(
                SearchResultEntity.Meta(pagination?.count ?: brands.size, pagination?.totalCount ?: brands.size),
                brands.map { SearchResultEntity.BrandEntity(it.id, it.name, it.alias, it.imageUrl, it.productCount) }
            )
        )
    }
}
