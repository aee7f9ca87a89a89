/*
 * Gson reads a booth's share texts into this class, and toEntity copies them into a
 * ShareMetaInfoEntity with no null fields.
 */
package app.quamebex.dto

import app.quamebex.ShareMetaInfoEntity
import com.google.gson.annotations.SerializedName

/** A booth's share texts (popup-stores/booths/{id}/share-meta-info). */
data class ShareMetaInfoDto(
    @SerializedName("share_title") val shareTitle: String? = null,
    @SerializedName("share_description") val shareDescription: String? = null,
    @SerializedName("share_text") val shareText: String? = null,
    @SerializedName("share_thumbnail") val shareThumbnail: String? = null,
    @SerializedName("share_campaign") val shareCampaign: String? = null,
) {
    /**
     * Each of the five fields turns null into "". The arguments are positional (title,
     * description, text, thumbnail, campaign) and all are Strings, so a swap would still compile.
     */
    fun toEntity(): ShareMetaInfoEntity = ShareMetaInfoEntity(shareTitle.orEmpty(), shareDescription.orEmpty(), shareText.orEmpty(),
        shareThumbnail.orEmpty(), shareCampaign.orEmpty())
}
