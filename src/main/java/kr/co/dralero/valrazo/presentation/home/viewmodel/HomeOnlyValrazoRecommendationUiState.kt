/*
 * The shelf's states are Idle before any result, Success carrying the loaded section, and Error.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import ej.CategoryExploreIntentCreator

/** The home feed's "only on ValraZo" shelf. */
sealed interface HomeOnlyValrazoRecommendationUiState {
    data object Idle : HomeOnlyValrazoRecommendationUiState

    data class Success(val recommendation: CategoryExploreIntentCreator) : HomeOnlyValrazoRecommendationUiState

    data object Error : HomeOnlyValrazoRecommendationUiState
}
