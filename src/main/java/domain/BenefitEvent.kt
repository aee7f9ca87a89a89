package domain

/**
 * A benefit event of the event list. endDateTime and status are the server's raw values.
 */
data class BenefitEvent(
    val eventId: Int,
    val coverImageUrl: String,
    val category: Category,
    val subCategory: Category,
    val endDateTime: String,
    val status: Int,
) {
    data class Category(
        val id: Int,
        val name: String,
    )
}
