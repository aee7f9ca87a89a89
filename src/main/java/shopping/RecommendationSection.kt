package shopping

import recommendation.RecommendationItem

/** One recommendation shelf of the shopping home, with the ids its clicks and impressions report. */
data class RecommendationSection(
    val shopSectionId: String,
    val experimentConfigId: String?,
    val sectionId: String,
    val trackingId: String,
    val trackingParams: Map<String, String>,
    val itemSubtitle: String,
    val shouldShowSubtitle: Boolean,
    val goods: List<RecommendationItem>,
)
