package usermodel

import com.google.gson.annotations.SerializedName

/** Why a member leaves (POST auth/leave). */
data class WithdrawUserRequest(
    @SerializedName("reason") val reason: String,
)
