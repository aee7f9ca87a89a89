/*
 * Gson reads the meta of a recommendation shelf into this data class. It holds the request id and
 * inventory code, the title and subtitle, the more-button state and link, and an optional reason
 * with details. Everything is nullable except hasMore, which defaults to false, so a shelf without
 * that key reads as having no more.
 */
package app.recommend

import com.google.gson.annotations.SerializedName

/** The meta block of recommendations/{inventory_code}: the shelf's request id, title, reason and whether there is more. */
data class RecommendationPageInfo(
    @SerializedName("request_id") val requestId: String? = null,
    @SerializedName("inventory_code") val inventoryCode: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("more_button_link") val moreButtonLink: String? = null,
    @SerializedName("reason") val reason: Reason? = null,
    @SerializedName("reason_detail") val reasonDetail: ReasonDetail? = null,
) {
    /** The title's words to highlight, with their colours. */
    data class Reason(
        @SerializedName("title") val title: String? = null,
        @SerializedName("highlights") val highlights: Map<String, String>? = null,
    )

    /**
     * thumbnails, sortStandard and userAction are each null when absent. sortStandard and
     * userAction are free strings, not enums.
     */
    data class ReasonDetail(
        @SerializedName("thumbnails") val thumbnails: List<Thumbnail>? = null,
        @SerializedName("sort_standard") val sortStandard: String? = null,
        @SerializedName("user_action") val userAction: String? = null,
    )

    /**
     * brand is a plain name string here, not a Brand object.
     */
    data class Thumbnail(
        @SerializedName("url") val url: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("brand") val brand: String? = null,
    )
}
