package entity

import com.google.gson.annotations.SerializedName

/** What the screen after sign-up shows (remote config "signup_complete_display_type"), e.g. "go_to_home". */
data class SignupCompleteDisplay(
    @SerializedName("display_type") val displayType: String = "",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
) {
    /** The review flow ("review"): the main button opens the first review's writing, with a skip link. */
    fun isReviewType(): Boolean = displayType == "review"
}
