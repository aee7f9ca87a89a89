package benefit

/**
 * One page of a rolling banner (home or shopping). adPurchaseIndex and generalBannerId are 0 when
 * the banner has none.
 */
data class RollingBanner(
    val type: String?,
    val link: String,
    val imageUrl: String,
    val adPurchaseIndex: Int,
    val generalBannerId: Int,
)
