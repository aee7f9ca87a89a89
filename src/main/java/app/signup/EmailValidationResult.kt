package app.signup

import com.google.gson.annotations.SerializedName

/** Answer of auth/email-validation-check for a free address. */
data class EmailValidationResult(
    @SerializedName("email") val email: String?,
    @SerializedName("is_available") val isAvailable: Boolean,
)
