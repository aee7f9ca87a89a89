package tc

import com.google.gson.annotations.SerializedName

/** A member's name and id as the server writes them. */
class UserProfile(@SerializedName("name") val name: String = "", @SerializedName("id") val id: Int = 0)
