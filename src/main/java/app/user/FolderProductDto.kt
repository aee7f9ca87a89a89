/*
 * Parses a product of a favourite folder and maps it onto the shared product card entity.
 */
package app.user

import com.google.gson.annotations.SerializedName
import entity.ProductCardEntity

/** A product of a favourite-product folder (users/me/favorite/product-folders/{id}/products). */
class FolderProductDto(
    @SerializedName("product_id") val productId: Int? = null,
    @SerializedName("encrypted_product_id") val encryptedProductId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("brand") val brand: Brand? = null,
) {
    /** The product's brand. */
    class Brand(@SerializedName("name") val name: String? = null)

    /**
     * The encrypted id fills tootuId; a null encrypted id, name or brand name becomes an empty
     * string, while the product id and thumbnail stay nullable.
     */
    fun toFolderProduct() = ProductCardEntity(id = productId, tootuId = encryptedProductId.orEmpty(), productName = name.orEmpty(),
        brandName = brand?.name.orEmpty(), productThumbnail = imageUrl)
}
