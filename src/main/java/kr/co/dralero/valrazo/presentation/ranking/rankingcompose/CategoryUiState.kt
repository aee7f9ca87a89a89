/*
 * Represents the category ranking screen as exactly one of three states: loading, an error holding
 * its throwable, or loaded content.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory
import xi.BottomSheetShortcut
import xi.RankingItem
import xi.RankingProduct

sealed class CategoryUiState {

    data object Loading : CategoryUiState()

    data class Error(
        val throwable: Throwable
    ) : CategoryUiState()

    /**
     * Selected-category products default to an empty list, with the loading flag off, until a copy
     * sets them.
     */
    data class Success(
        val categories: List<RankingCategory>,
        val isCategoryProductsLoading: Boolean = false,
        val selectedCategory: RankingCategory?,
        val selectedCategoryProducts: List<RankingProduct> = emptyList(),
        val previews: List<RankingItem>,
        val shortcuts: List<BottomSheetShortcut>,
    ) : CategoryUiState()

}
