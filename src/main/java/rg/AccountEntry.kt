package rg

import com.google.gson.annotations.SerializedName

/** A member's account entry. */
class AccountEntry(@SerializedName("id") val id: Int = 0, @SerializedName("email") val email: String? = null)
