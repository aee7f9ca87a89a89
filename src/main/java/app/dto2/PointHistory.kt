/*
 * Holds one point-history entry read by Gson from camelCase keys; expireDate is the only property
 * that may be null.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class PointHistory(
    @SerializedName("registDate")
    val registDate: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("expireDate")
    val expireDate: String?,
    @SerializedName("isPlus")
    val isPlus: Boolean,
    @SerializedName("title")
    val title: String
)
