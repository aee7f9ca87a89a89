package cc

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** An API error body: its code, message and the data sent with it. */
class ErrorResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonObject? = null,
)
