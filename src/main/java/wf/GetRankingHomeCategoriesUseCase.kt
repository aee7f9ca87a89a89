package wf

import app.api.ApiService
import category.RankingCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The category chips of the ranking home (rankings/category-meta), one per category ranking. */
class GetRankingHomeCategoriesUseCase(private val apiService: ApiService) {

    operator fun invoke(): Flow<List<RankingCategory>> = flow {
        emit(apiService.getRankingCategoryMeta().data.orEmpty().map {
            RankingCategory(id = it.rankingId, themeId = it.rankingId, categoryId = it.categoryId, name = it.name.orEmpty())
        })
    }
}
