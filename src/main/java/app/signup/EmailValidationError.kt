package app.signup

import com.google.gson.annotations.SerializedName

/** Why auth/email-validation-check refused an address: INVALID_FORMAT, or ALREADY_REGISTERED with the account's register type. */
data class EmailValidationError(
    @SerializedName("reason") val reason: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("register_type") val registerType: String?,
)
