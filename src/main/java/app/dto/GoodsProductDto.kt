/*
 * Gson-mapped goods entry pairing a product with a need_review flag, converted to the domain
 * Product by its companion extension.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import goods.Product

data class GoodsProductDto(
    @SerializedName("product") val product: ProductDto,
    @SerializedName("need_review") val needReview: Boolean
) {
    companion object {
        fun GoodsProductDto.toDomain(): Product {
            return Product(
                product = with(ProductDto) { product.toDomain() },
                needReview = needReview
            )
        }
    }
}
