package app.categories

import com.google.gson.annotations.SerializedName

/** A product category (product-categories, award/{award_id}/categories). */
data class CategoryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("depth") val depth: Int,
    @SerializedName("image_url") val imageUrl: String?,
    /** The sub-categories (sale_goods/categories gives them under each top category). */
    @SerializedName("children") val children: List<CategoryDto>? = null,
    /** Products in it, where the list counts them (product-categories). */
    @SerializedName("product_count") val productCount: Int = 0,
)
