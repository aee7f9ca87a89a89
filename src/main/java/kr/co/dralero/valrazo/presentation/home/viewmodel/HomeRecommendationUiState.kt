/*
 * The states of a recommendation shelf are Idle before a result, Success with the shelf's texts,
 * reason details and items, and Error.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import recommendation.RecommendationItem

/** The home feed's "home-custom" recommendation shelf. */
sealed interface HomeRecommendationUiState {
    data object Idle : HomeRecommendationUiState

    /**
     * This is a data class, so two results with equal fields are equal states.
     */
    data class Success(
        val requestId: String,
        val title: String,
        val highlightKeywords: Map<String, String>,
        val subTitle: String,
        /** Whether the shelf has a "more" list. */
        val reasonUserAction: Boolean,
        val reasonProductName: String,
        val reasonThumbnails: List<String>,
        val reasonSortStandard: String,
        val reasonSubTitle: String,
        val recommendations: List<RecommendationItem>,
    ) : HomeRecommendationUiState

    data object Error : HomeRecommendationUiState
}
