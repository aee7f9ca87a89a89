/*
 * Gson fills the pick, its Goods and that Brand; without a goods key, goods stays null and readers
 * must check it.
 */
package app.product

import com.google.gson.annotations.SerializedName

/** An MD pick (goods/search-mdpicks): its promotion id and the goods it shows. */
class MdPickDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("goods") val goods: Goods? = null,
) {
    /**
     * Its price reads the JSON key discount_price.
     */
    class Goods(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("discount_price") val price: Int = 0,
        @SerializedName("discount_rate") val discountRate: Int = 0,
        @SerializedName("brand") val brand: Brand? = null,
    )

    /**
     * GoodsTrendsDto.Goods parses its brand with this too.
     */
    class Brand(@SerializedName("name") val name: String? = null)
}
