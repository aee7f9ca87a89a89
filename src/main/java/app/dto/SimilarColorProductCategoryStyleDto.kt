/*
 * Gson-mapped display style for a similar product's category: visibility and background color.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class SimilarColorProductCategoryStyleDto(
    @SerializedName("is_visible")
    val isVisible: Boolean,
    @SerializedName("background_color")
    val backgroundColor: String,
)
