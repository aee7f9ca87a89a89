/*
 * Data class grouping a prize area title, gacha box image, ticket count and prize list.
 */
package app.quamebex

data class PrizeAreaEntity(
    val title: String,
    val gachaBoxImageUrl: String,
    val gachaTicketCount: Int,
    val prizes: List<PrizesEntity>
)
