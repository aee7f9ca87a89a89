/*
 * Gson reads a ranking's products into these classes. products defaults to an empty list rather
 * than null. RankingDto and RankingAdProductDto both use the Product type, so a change to it
 * reaches those too.
 */
package app.ranking

import com.google.gson.annotations.SerializedName

/** A ranking's products (rankings/{id}/details, rankings/age/details): [title] and the products in rank order. */
class RankingDetailDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("products") val products: List<Product> = emptyList(),
) {
    /**
     * rank is read from the server, not worked out from the product's place in the list. rating is
     * a Double defaulting to 0.0, and id defaults to 0.
     */
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("encrypted_product_id") val encryptedProductId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("rating") val rating: Double = 0.0,
        @SerializedName("rank") val rank: Int = 0,
        @SerializedName("brand") val brand: Brand? = null,
    )

    /**
     * Only the brand's name is read, and it may be null.
     */
    class Brand(@SerializedName("name") val name: String? = null)
}
