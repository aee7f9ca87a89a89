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

    /** A category of the event list's tab: [id] is the category index the list is loaded by. */
    data class Item(
        val id: Int,
        val name: String,
    )
}
