package app.dto

import com.google.gson.annotations.SerializedName

/** Answer of adding or removing a goods wish. */
data class WishResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("wishIndex") val wishIndex: Int,
    @SerializedName("isWished") val isWished: Boolean,
    @SerializedName("wishCount") val wishCount: Int,
)
