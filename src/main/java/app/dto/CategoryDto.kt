/*
 * Carries a category's numeric code and description as read from JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class CategoryDto(
    @SerializedName("code") val code: Int,
    @SerializedName("description") val description: String
)
