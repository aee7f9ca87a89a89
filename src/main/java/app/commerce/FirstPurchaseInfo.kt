package app.commerce

import com.google.gson.annotations.SerializedName

/** The first-purchase deal of the member (events/first-purchase-info): whether it applies, and its text. */
data class FirstPurchaseInfo(
    @SerializedName("isFirstPurchase") val isFirstPurchase: Boolean = false,
    @SerializedName("isTarget") val isTarget: Boolean = false,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
)
