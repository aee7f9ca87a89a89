package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import theme.RankingTheme

sealed class ThemeUiState {

    /**
     * Neither loaded nor failed, so it carries no theme or ids.
     */
    object ThemeUiIdle : ThemeUiState()

    data class Success(
        val theme: RankingTheme,
        val categoryId: Int,
        val attributeId: Int
    ) : ThemeUiState()

    data class Error(
        val throwable: Throwable
    ) : ThemeUiState()

}
