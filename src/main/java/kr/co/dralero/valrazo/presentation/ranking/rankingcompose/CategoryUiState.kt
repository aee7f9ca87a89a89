package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

sealed class CategoryUiState {

    data object Loading : CategoryUiState()

    data class Error(
        val throwable: Throwable
    ) : CategoryUiState()

    /**
     * Callers may omit product loading (false) and products (empty); selectedCategory may be null.
     */
    data class Success(
        val categories: List<RankingCategory>,
        val isCategoryProductsLoading: Boolean = false,
        val selectedCategory: RankingCategory?,
        val selectedCategoryProducts: List<Any> = emptyList(),
        val previews: List<Any>,
        val shortcuts: List<Any>,
    ) : CategoryUiState()

}
