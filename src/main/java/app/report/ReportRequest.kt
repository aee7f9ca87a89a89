package app.report

import com.google.gson.annotations.SerializedName

/** Request body the app sends through app/api: the reason chosen, if any. */
class ReportRequest(
    @SerializedName("reason")
    val reason: String? = null,
)
