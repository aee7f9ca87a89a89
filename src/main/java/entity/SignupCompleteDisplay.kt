package entity

import com.google.gson.annotations.SerializedName

/** What the screen after sign-up shows (remote config "signup_complete_display_type"), e.g. "go_to_home". */
data class SignupCompleteDisplay(
    @SerializedName("display_type") val displayType: String = "",
)
