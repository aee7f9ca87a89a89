/*
 * Holds a ValraZo+ content in the form the lists show. It can be read from JSON directly or built
 * by from() out of a contents list item.
 */
package app.hwahaeplus

import com.google.gson.annotations.SerializedName

/** A ValraZo+ content as the lists show it. */
data class ContentItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    val editorName: String? = null,
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("viewCount") val viewCount: Int = 0,
) {
    companion object {
        /**
         * The item's contentIndex becomes id. editorName is null when the item has no editor. The
         * other fields are copied as they are.
         */
        fun from(dto: ValrazoPlusContentsItemDto) = ContentItem(
            id = dto.contentIndex,
            title = dto.title,
            thumbnailUrl = dto.thumbnailUrl,
            editorName = dto.editor?.name,
            likeCount = dto.likeCount,
            viewCount = dto.viewCount,
        )
    }
}
