/*
 * Reads one recommended product from JSON: an optional ad purchase id, a keyword, and nested brand
 * and product objects, which RecommendProductMapper turns into an ImpressionKeyword.
 */
package app.product

import com.google.gson.annotations.SerializedName

data class RecommendProductDto(
    @SerializedName("ad_purchase_id")
    val adPurchaseId: Int?,
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("brand")
    val brand: BrandDto,
    @SerializedName("product")
    val product: ProductDto,
) {
    data class BrandDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("full_name")
        val fullName: String,
    )

    data class ProductDto(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
    )
}
