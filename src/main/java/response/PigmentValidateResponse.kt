package response

import com.google.gson.annotations.SerializedName

/** The error body of a refused pigment-review validation: its code, title and message. */
class PigmentValidateResponse(
    @SerializedName("error") val error: Error? = null,
) {
    class Error(
        @SerializedName("code") val code: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("message") val message: String? = null,
    )
}
