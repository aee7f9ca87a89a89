package domain

/** One event product of the premium banner ad. */
data class Product(
    val eventId: String?,
    val inAdId: String?,
    val inAdType: String,
    val name: String,
    val description: String,
    val imageUrl: String,
)
