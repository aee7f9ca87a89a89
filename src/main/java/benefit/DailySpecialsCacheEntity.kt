/*
 * Pairs daily-special goods with a totalCount stored apart from the list's own size.
 */
package benefit

data class DailySpecialsCacheEntity(
    val totalCount: Int,
    val list: List<DailySpecialsGoodsEntity>,
)
