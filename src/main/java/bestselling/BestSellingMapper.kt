/*
 * Both builders fill the same Goods shape with an empty rating and no promotion stamp, replace
 * missing names and brand names with empty strings, and take isRecommended from the caller.
 */
package bestselling

import app.dto.ProductKind
import app.product.GoodsTrendsDto
import app.product.MdPickDto
import goods.GoodsOption

/** Rows of the search entrance's best-selling list from MD picks and from the goods trends. */
object BestSellingMapper {

    /** An MD pick (one with goods: see GetSearchMdPicksUseCase). */
    fun fromMdPick(pick: MdPickDto, isRecommended: Boolean): BestSellingItem {
        // Throws IllegalStateException when the pick has no goods, so callers must filter such
        // picks out first.
        val goods = checkNotNull(pick.goods)
        // MD pick rows are always NORMAL, never sold out and carry no badges; isBap, isPromoted
        // and rankIcon keep their defaults.
        return BestSellingItem(
            goods = BestSellingItem.Goods(
                id = goods.id,
                type = ProductKind.NORMAL,
                name = goods.name.orEmpty(),
                brandName = goods.brand?.name.orEmpty(),
                imageUrl = goods.imageUrl,
                price = goods.price,
                discountRate = goods.discountRate,
                rating = "",
                isSoldOut = false,
                primaryBadges = emptyList(),
                secondaryBadges = emptyList(),
                promotionStamp = null,
            ),
            isMdPick = true,
            isRecommended = isRecommended,
        )
    }

    /**
     * Trend rows keep the server's kind (NORMAL when absent), sold-out state and both badge lists
     * through GoodsOption.from, and leave isMdPick false.
     */
    fun fromSearchTrend(trend: GoodsTrendsDto.Goods, isRecommended: Boolean): BestSellingItem =
        BestSellingItem(
            goods = BestSellingItem.Goods(
                id = trend.id,
                type = trend.type ?: ProductKind.NORMAL,
                name = trend.name.orEmpty(),
                brandName = trend.brand?.name.orEmpty(),
                imageUrl = trend.imageUrl,
                price = trend.price,
                discountRate = trend.discountRate,
                rating = "",
                isSoldOut = trend.isSoldOut,
                primaryBadges = GoodsOption.from(trend.primaryBadges),
                secondaryBadges = GoodsOption.from(trend.secondaryBadges),
                promotionStamp = null,
            ),
            isRecommended = isRecommended,
        )
}
