/*
 * Models theme loading as idle, loading, success or error; success carries the theme with its
 * category and attribute ids.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme

sealed class ThemeUiState {

    object ThemeUiIdle : ThemeUiState()

    object ThemeUiLoading : ThemeUiState()

    data class ThemeUiSuccess(
        val theme: RankingTheme,
        val categoryId: Int,
        val attributeId: Int
    ) : ThemeUiState() {
        /**
         * Both index getters return the raw id with no conversion.
         */
        val categoryIndex: Int get() = categoryId
        val attributeIndex: Int get() = attributeId
    }

    data class ThemeUiError(
        val throwable: Throwable
    ) : ThemeUiState()

}
