package beautyon

import app.hwahaeplus.ContentItem

/** A ValraZo+ content of the home feed's section. */
data class BeautyOnContent(
    val id: Int,
    val title: String,
    val thumbnailUrl: String?,
) {
    companion object {
        fun from(item: ContentItem) = BeautyOnContent(item.id, item.title.orEmpty(), item.thumbnailUrl)
    }
}
