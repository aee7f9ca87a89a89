/*
 * Carries a brand's id and name as read from JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class PigmentProductBrandDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
