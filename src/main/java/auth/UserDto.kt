package auth

import com.google.gson.annotations.SerializedName

/** A member as the server writes it. */
class UserDto(@SerializedName("id") val id: Int = 0, @SerializedName("nickname") val nickname: String? = null)
