/*
 * Models the today-special-price section as one of three states: loading, empty, or a loaded
 * result carrying header text, reason details and recommendation items.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import recommendation.RecommendationItem

sealed class TodaySpecialPriceState {

    object Loading: TodaySpecialPriceState()

    object Empty: TodaySpecialPriceState()

    /**
     * Its fields match the view model's UI state, without the error flag and the more-button link.
     */
    data class Success(
        val requestId: String,
        val title: String,
        val highlightKeywords: Map<String, String>,
        val subTitle: String,
        val hasMore: Boolean,
        val reasonThumbnails: List<String>,
        val reasonSortStandard: String,
        val reasonUserAction: String,
        val reasonProductName: String,
        val recommendations: List<RecommendationItem>
    ): TodaySpecialPriceState()
}
