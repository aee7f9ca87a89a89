package app.category

import com.google.gson.annotations.SerializedName

/** A product attribute of a category (common/categories/{id}/product-attributes): the filter chips of its products. */
class ProductAttributeDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("category_id") val categoryId: Int = 0,
    @SerializedName("is_visible") val isVisible: Boolean = true
)
