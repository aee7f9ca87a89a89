/*
 * Gson reads one page of product text search results into this class. It holds the products, the
 * total across all pages and the sort orders on offer. Both lists stay null when their key is
 * absent, while totalCount falls back to 0.
 */
package app.product

import com.google.gson.annotations.SerializedName

/** A page of search/products/text: the products found and how many there are in all. */
class SearchTextResultDto(
    @SerializedName("products") val products: List<Product>? = null,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("orders") val orders: List<Order>? = null
) {
    /**
     * Each product carries both a numeric id and an encryptedId. rating and reviewCount default to
     * 0, so a product sent with zeros reads the same as one whose keys were left out.
     */
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("rating") val rating: Float = 0f,
        @SerializedName("review_count") val reviewCount: Int = 0,
        @SerializedName("encrypted_id") val encryptedId: String? = null,
        @SerializedName("brand") val brand: Brand? = null
    )

    /**
     * Same fields as SearchTextMetaDto.Brand, but a separate class, so a value of one type cannot
     * be passed where the other is expected.
     */
    class Brand(@SerializedName("id") val id: Int = 0, @SerializedName("name") val name: String? = null)

    /** A sort order the search offers. */
    class Order(
        @SerializedName("id") val id: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("description") val description: String? = null
    )
}
