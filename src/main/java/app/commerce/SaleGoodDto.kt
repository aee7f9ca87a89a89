/*
 * Holds one sale goods item as Gson reads it. Any field missing from the JSON keeps its Kotlin
 * default: 0, false or null.
 */
package app.commerce

import com.google.gson.annotations.SerializedName

/** Goods of sale_goods: name, image, prices, sold-out flag and options. */
class SaleGoodDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("consumer_price") val consumerPrice: Int = 0,
    @SerializedName("discount_rate") val discountRate: Int = 0,
    @SerializedName("is_soldout") val isSoldout: Boolean = false,
    @SerializedName("is_sample") val isSample: Boolean = false,
    @SerializedName("options") val options: List<Option>? = null,
    @SerializedName("brand") val brand: Option? = null,
) {
    /**
     * This one id-and-name shape serves both the options list and the brand field. So a brand
     * carries only its id and name.
     */
    class Option(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
    )
}
