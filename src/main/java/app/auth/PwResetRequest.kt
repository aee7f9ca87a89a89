package app.auth

import com.google.gson.annotations.SerializedName

/** Request body of a password-reset mail: the e-mail address of the account. */
class PwResetRequest(@SerializedName("email") val email: String)
