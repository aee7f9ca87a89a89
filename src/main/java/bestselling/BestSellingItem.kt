/*
 * Holds the display data of one best-selling row and flags for how it is marked; the flags and
 * rankIcon default to off or absent, so callers set only the ones that apply.
 */
package bestselling

import androidx.compose.ui.graphics.Color
import app.dto.ProductKind
import goods.GoodsOption
import icon.HDSVectorIcon

/**
 * A row of the search entrance's best-selling list: an MD pick or a goods that sells well now
 * (see [BestSellingMapper]).
 */
data class BestSellingItem(
    val goods: Goods,
    val isMdPick: Boolean = false,
    val isBap: Boolean = false,
    val isRecommended: Boolean = false,
    val isPromoted: Boolean = false,
    val rankIcon: RankIcon? = null,
) {
    data class Goods(
        val id: Int,
        val type: ProductKind,
        val name: String,
        val brandName: String,
        val imageUrl: String?,
        val price: Int,
        val discountRate: Int,
        val rating: String,
        val isSoldOut: Boolean,
        val primaryBadges: List<GoodsOption>,
        val secondaryBadges: List<GoodsOption>,
        val promotionStamp: Stamp?,
    ) {
        /**
         * True only for SAMPLE goods; MD pick rows are always NORMAL, so they are never samples.
         */
        val isSample: Boolean get() = type == ProductKind.SAMPLE
    }

    data class Stamp(val id: Int, val imageUrl: String)

    data class RankIcon(val icon: HDSVectorIcon, val color: Color, val contentDescription: String?)
}
