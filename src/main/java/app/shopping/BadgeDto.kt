package app.shopping

import com.google.gson.annotations.SerializedName

/** A goods badge (badges). */
data class BadgeDto(
    @SerializedName("id") val id: Int,
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("color") val color: String?,
)
