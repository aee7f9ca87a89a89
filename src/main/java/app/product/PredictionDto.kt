package app.product

import com.google.gson.annotations.SerializedName

/**
 * One row of search/products/predictions: the suggested [keyword], its [type] (PRODUCT, BRAND, CATEGORY or KEYWORD)
 * and the [id] of what it names; a brand's [subtitle] and [imageUrl], a category's [code].
 */
data class PredictionDto(
    val keyword: String = "",
    val type: String = "",
    val id: Int = 0,
    val subtitle: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val code: String? = null,
)
