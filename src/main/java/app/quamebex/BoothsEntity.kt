/*
 * Data class for one booth, with its stamp state and count, icon URL and landing link.
 */
package app.quamebex

data class BoothsEntity(
    val id: Int,
    val type: String,
    val title: String,
    val description: String,
    val hasStamp: Boolean,
    val stampCount: Int,
    val iconImageUrl: String,
    val landingLink: String
)
