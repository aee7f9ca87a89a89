/*
 * Gson fills this from goods/trends; the trends list reads the JSON key goods and is empty, not
 * null, when that key is absent.
 */
package app.product

import app.dto.ProductKind
import com.google.gson.annotations.SerializedName

/** The goods that sell well now (goods/trends), as of [updatedAt]. */
class GoodsTrendsDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("goods") val trends: List<Goods> = emptyList(),
) {
    /**
     * One goods; its badges come from primal_badges and secondary_badges, and its brand parses
     * with MdPickDto.Brand, so changing that class changes this too.
     */
    class Goods(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("price") val price: Int = 0,
        @SerializedName("discount_rate") val discountRate: Int = 0,
        @SerializedName("is_soldout") val isSoldOut: Boolean = false,
        @SerializedName("type") val type: ProductKind? = null,
        @SerializedName("primal_badges") val primaryBadges: List<String>? = null,
        @SerializedName("secondary_badges") val secondaryBadges: List<String>? = null,
        @SerializedName("brand") val brand: MdPickDto.Brand? = null,
    )
}
