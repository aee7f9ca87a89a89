/*
 * Holds a brand's detail fields read from JSON under the snake_case keys in each annotation, and
 * copies them unchanged into BrandDetail.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import productdetail.BrandDetail

data class BrandDetailDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("alias") val alias: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("favorite_count") val favoriteCount: Int,
    @SerializedName("product_count") val productCount: Int,
) {
    /**
     * Each value goes by name to the matching parameter, so nothing is defaulted or transformed.
     */
    fun toBrand() = BrandDetail(
        id = id,
        name = name,
        imageUrl = imageUrl,
        alias = alias,
        fullName = fullName,
        favoriteCount = favoriteCount,
        productCount = productCount,
    )
}
