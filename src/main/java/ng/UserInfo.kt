package ng

import com.google.gson.annotations.SerializedName

/** A member found by a check. */
class UserInfo(@SerializedName("id") val id: Int = 0, @SerializedName("email") val email: String? = null)
