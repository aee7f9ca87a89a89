/*
 * Holds a user's available and expiring point totals, a description text and a terms link, as Gson
 * reads them from JSON.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class PointSummary(
    @SerializedName("available")
    val available: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("expiring")
    val expiring: Int,
    @SerializedName("termUrl")
    val termUrl: String
)
