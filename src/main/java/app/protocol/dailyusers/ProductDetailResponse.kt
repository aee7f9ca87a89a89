/*
 * Gson reads a product's detail into these data classes: the product's own fields, plus optional
 * brand, category and goods-on-sale blocks, with a gift nested inside the goods. Being data
 * classes, they get value equality and copy(). Most constructor parameters have no default value.
 * Of the nested blocks, only Goods and Gift hold sale information such as price, discount, stock
 * and delivery.
 */
package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** A product's detail (GET products/{encrypted_product_id}, bare): the product, its brand, category and goods on sale. */
data class ProductDetailResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("encrypted_id") val encryptedId: String?,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("price") val price: Int?,
    @SerializedName("volume") val volume: String?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("review_count") val reviewCount: Int?,
    @SerializedName("is_food") val isFood: Boolean?,
    @SerializedName("brand") val brand: Brand?,
    @SerializedName("category") val category: Category?,
    @SerializedName("goods") val goods: Goods?,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
) {
    /**
     * RelatedProductsResponse.Product also uses this Brand type, so any change here changes how
     * related products are read too. id and name are non-null; fullName and imageUrl may be null.
     */
    data class Brand(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("full_name") val fullName: String?,
        @SerializedName("image_url") val imageUrl: String?,
    )

    /**
     * id and name are non-null types; code may be null.
     */
    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("code") val code: String?,
        @SerializedName("name") val name: String,
    )

    /**
     * The JSON keys "is_soldout" and "available_stockcnt" are read into isSoldOut and stockCount.
     * The first nine parameters have no default, while the rest default to null. deliveryCost is
     * held as a String, not a number, so no arithmetic is done on it here. discountRate,
     * originalPrice and price all arrive from the server and none is derived from the others in
     * this class.
     */
    data class Goods(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("discount_rate") val discountRate: Int?,
        @SerializedName("original_price") val originalPrice: Int?,
        @SerializedName("price") val price: Int?,
        @SerializedName("is_soldout") val isSoldOut: Boolean?,
        @SerializedName("available_stockcnt") val stockCount: Int?,
        @SerializedName("sale_goods_type") val saleGoodsType: String?,
        @SerializedName("option_id") val optionId: Int? = null,
        @SerializedName("min_purchase_count") val minPurchaseCount: Int? = null,
        @SerializedName("max_purchase_count") val maxPurchaseCount: Int? = null,
        @SerializedName("delivery_method") val deliveryMethod: String? = null,
        @SerializedName("delivery_cost") val deliveryCost: String? = null,
        @SerializedName("delivery_days") val deliveryDays: Int? = null,
        @SerializedName("delivery_info") val deliveryInfo: String? = null,
        @SerializedName("delivery_notice") val deliveryNotice: String? = null,
        @SerializedName("gift") val gift: Gift? = null,
        @SerializedName("wish_index") val wishIndex: Int? = null,
    )

    /**
     * Both fields are nullable. A goods block that has no "gift" key leaves Goods.gift null.
     */
    data class Gift(
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
    )
}
