package app.status

import com.google.gson.annotations.SerializedName

/** Where the app opens (status/landing): the main tab and the home sub-tab, by name; and the newest notice's time. */
data class LandingStatusDto(
    @SerializedName("tab") val tab: String? = null,
    @SerializedName("sub_tab") val subTab: String? = null,
    @SerializedName("is_forced") val isForced: Boolean = false,
    @SerializedName("new_notice_time") val newNoticeTime: String? = null,
)
