/*
 * Gson reads "original" and "sample" into these constants; displayName holds each Korean label.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName

enum class PrizeType(val displayName: String) {
    @SerializedName(value = "original")
    ORIGINAL("본품"),

    @SerializedName(value = "sample")
    SAMPLE("샘플")
}
