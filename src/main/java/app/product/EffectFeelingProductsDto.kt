package app.product

import com.google.gson.annotations.SerializedName

/** One page of the products recommended for an effect/feeling keyword, with the middle category they belong to. */
data class EffectFeelingProductsDto(
    @SerializedName("mid_category_name")
    val midCategoryName: String?,
    @SerializedName("products")
    val products: List<EffectFeelingProductDto>,
)
