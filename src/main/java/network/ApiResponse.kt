package network

import com.google.gson.annotations.SerializedName

/**
 * The server's envelope read under the names the data layer uses: the "meta" block as [applyData]
 * (code, message, success flag) and the "data" block as [body].
 */
data class ApiResponse<T>(
    @SerializedName("meta") val applyData: ApplyData,
    @SerializedName("data") val body: T?,
) {
    data class ApplyData(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String?,
        @SerializedName("is_success") val success: Boolean,
    )
}
