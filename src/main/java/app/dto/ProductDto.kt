package app.dto

import com.google.gson.annotations.SerializedName
import goods.Product

/** A product as goods answers carry it (a goods' product, a product detail). */
data class ProductDto(
    @SerializedName("id") val id: Int,
    @SerializedName("encrypted_id") val encryptedId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("price") val price: Int?,
    @SerializedName("volume") val volume: String?,
) {
    companion object {
        /** Lives in the companion, so callers need with(ProductDto) { ... } to reach it. */
        fun ProductDto.toDomain(): Product.Item = Product.Item(
            id = id,
            encryptedId = encryptedId.orEmpty(),
            name = name.orEmpty(),
            imageUrl = imageUrl,
        )
    }
}
