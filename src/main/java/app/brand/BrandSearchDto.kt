/*
 * Holds one brand read from a brand search answer and turns it into the search result's brand
 * entity.
 */
package app.brand

import com.google.gson.annotations.SerializedName
import ze.SearchResultEntity

/** A brand of search/brands. */
class BrandSearchDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("product_count") val productCount: Int = 0
) {
    /**
     * Copies id, name, alias, imageUrl and productCount in that order. Null texts stay null.
     */
    fun toProduct() = SearchResultEntity.BrandEntity(id, name, alias, imageUrl, productCount)
}
