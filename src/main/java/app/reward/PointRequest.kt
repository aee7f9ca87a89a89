/*
 * Gson writes this with camelCase keys equal to the property names, so renaming a property leaves
 * its JSON key unchanged.
 */
package app.reward

import com.google.gson.annotations.SerializedName

data class PointRequest(
    @SerializedName("eventIndex")
    val eventIndex: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("applicationId")
    val applicationId: String,
    @SerializedName("checkFirstPurchase")
    val checkFirstPurchase: Boolean
)
