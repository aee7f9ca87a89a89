package app.quamebex.dto

import com.google.gson.annotations.SerializedName

/** Body of popup-stores/{id}/update-user-property: the member has seen the welcome ticket popup. */
data class UpdateUserPropertyRequest(
    @SerializedName("is_viewed_welcome_popup") val isViewedWelcomePopup: Boolean = true,
)
