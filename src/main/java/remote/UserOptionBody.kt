package remote

import com.google.gson.annotations.SerializedName

/** Body of the member-option update: the option [type] ("all" for every one) and its [value]. */
class UserOptionBody(@SerializedName("type") val type: String, @SerializedName("value") val value: Boolean)
