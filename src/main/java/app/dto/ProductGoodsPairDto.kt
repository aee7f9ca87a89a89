package app.dto

import com.google.gson.annotations.SerializedName

/** A product and its goods (product-goods-pair): the product's id and categories. */
class ProductGoodsPairDto(
    @SerializedName("product") val product: Product = Product(),
    /** The goods with its detail, as the product screen's goods tab reads it. */
    @SerializedName("goods") val goods: commerce.ProductResponse.GoodsDetail? = null,
    @SerializedName("ids") val ids: Ids? = null,
) {
    class Product(
        @SerializedName("id") val productId: Int = 0,
        @SerializedName("categories") val categories: List<Category> = emptyList(),
    )

    class Category(@SerializedName("code") val code: String? = null)

    /** The pair's other ids. */
    class Ids(@SerializedName("encrypted_id") val encryptedId: String? = null, @SerializedName("goods_id") val goodsId: Int = 0)

    companion object {
        fun toProductResponse(data: ProductGoodsPairDto) = commerce.ProductResponse(data.goods)
    }
}
