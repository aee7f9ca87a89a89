/*
 * Links a daily-special id to its goods item and notification-receiving flag.
 */
package benefit

data class DailySpecialsGoodsEntity(
    val dailySpecialsId: Int,
    val goods: BrandHallGoodsItem,
    val notificationReceiving: Boolean
)
