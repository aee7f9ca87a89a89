package app.category

import com.google.gson.annotations.SerializedName

/** A category of `categories`: a first-level one with its sub-categories in [children]. */
class CategoryItemDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("depth") val depth: Int = 0,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("children") val children: List<CategoryItemDto>? = null
)
