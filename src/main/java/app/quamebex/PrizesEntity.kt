/*
 * Data class for one prize: its name, amount text, image URL and description lines.
 */
package app.quamebex

data class PrizesEntity(
    val name: String,
    val totalAmountText: String,
    val imageUrl: String,
    val descriptions: List<String>
)
