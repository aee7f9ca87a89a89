package app.user

import com.google.gson.annotations.SerializedName

/** One group of profile options of users/profile-info (e.g. type SKIN_TYPE): its title and options. */
data class ProfileInfoDto(
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("options") val options: List<Option>,
) {
    data class Option(
        @SerializedName("id") val id: Int,
        @SerializedName("key") val key: String?,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String?,
    )
}
