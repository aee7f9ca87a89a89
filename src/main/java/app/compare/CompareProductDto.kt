package app.compare

import app.dto.BrandDto
import com.google.gson.annotations.SerializedName

/** One product of products/compare: the product, its brand and the goods it is sold as. */
class CompareProductDto(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("brand") val brand: BrandDto?,
    @SerializedName("goods") val goods: Goods?,
) {
    class Goods(@SerializedName("id") val id: Int)
}
