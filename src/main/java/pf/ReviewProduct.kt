/*
 * The Gson model of the guide's product; a field missing from the JSON stays null.
 */
package pf

import com.google.gson.annotations.SerializedName

/** The product of the review guide (GET reviews/guide?encrypted_product_id=). */
data class ReviewProduct(
    @SerializedName("id") val id: Int,
    @SerializedName("encrypted_id") val encryptedId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("brand_id") val brandId: Int?,
    @SerializedName("brand") val brand: Brand?,
) {
    /**
     * Only the brand's name is read; brandId sits on the product itself.
     */
    data class Brand(@SerializedName("name") val name: String?)
}
