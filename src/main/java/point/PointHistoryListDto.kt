package point

/** One entry of the point history: a saving (amount > 0) or a use (amount < 0). */
class PointHistoryListDto(
    val id: Int = 0,
    val amount: Int = 0,
    val description: String? = null,
    val type: String? = null,
    val createdAt: String? = null,
)
