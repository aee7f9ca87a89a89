/*
 * Immutable UI model of one recommendation block, built by RecommendationsViewModel, with empty
 * strings, maps and lists standing in for absent response fields.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import recommendation.RecommendationItem

data class RelativeRecommendation(
    val requestId: String,
    val inventory: String,
    val productId: Int,
    val title: String,
    val highlightKeywords: Map<String, String>,
    val subTitle: String,
    val hasMore: Boolean,
    val reasonThumbnails: List<String>,
    val reasonSortStandard: String,
    val reasonUserAction: String,
    val reasonProductName: String,
    val recommendations: List<RecommendationItem>,
)
