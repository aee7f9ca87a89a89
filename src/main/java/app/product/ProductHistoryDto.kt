/*
 * Gson fills this and its Brand from JSON; absent keys keep the defaults, so id reads 0 and the
 * rest null.
 */
package app.product

import com.google.gson.annotations.SerializedName

/** A recently viewed product (users/me/history/products). */
data class ProductHistoryDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("encrypted_product_id") val encryptedProductId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("brand") val brand: Brand? = null,
) {
    /**
     * Only the brand's name is read.
     */
    data class Brand(@SerializedName("name") val name: String? = null)
}
