package domain

/**
 * Event list data.
 */
class CategoryData {
    /** The ad an event item comes from. */
    data class AdInfo(
        val adId: Int,
        val creativeId: Int,
    )
}
