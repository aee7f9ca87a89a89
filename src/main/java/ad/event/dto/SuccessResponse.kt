/*
 * Parses a success flag from either the success or the Success key, plus an optional message.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName(alternate = ["Success"], value = "success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
)
