package recommendation

import app.recommend.RecommendationDto

/** One shelf of recommendations/{inventory_code}: its info and its items. */
data class RecommendationResult(val info: Info, val goods: List<RecommendationDto>) {
    /** The shelf's inventory id, subtitle (shown when [isVisible]) and its tracking ids. */
    data class Info(val id: String, val title: String, val subtitle: String?, val isVisible: Boolean, val tracking: Tracking)

    data class Tracking(val trackingId: String, val params: Map<String, String>?)
}
