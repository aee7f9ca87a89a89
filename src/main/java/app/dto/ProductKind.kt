/*
 * Gson reads the product kind from JSON strings matching each constant's name.
 */
package app.dto

import com.google.gson.annotations.SerializedName

enum class ProductKind {
    @SerializedName("NORMAL")
    NORMAL,

    @SerializedName("SAMPLE")
    SAMPLE,

    @SerializedName("TARGET")
    TARGET,
}
