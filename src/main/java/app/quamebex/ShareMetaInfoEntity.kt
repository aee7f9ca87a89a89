/*
 * Data class holding the share title, description, text, thumbnail and campaign strings.
 */
package app.quamebex

data class ShareMetaInfoEntity(
    val shareTitle: String,
    val shareDescription: String,
    val shareText: String,
    val shareThumbnail: String,
    val shareCampaign: String
)
