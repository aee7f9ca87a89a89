package dto

import com.google.gson.annotations.SerializedName

/** The profile answers an older app version kept, sent to users/me/profile. */
data class UserInfoRequest(
    @SerializedName("birth_year") val birthYear: Int?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("has_allergy") val hasAllergy: Boolean,
    @SerializedName("child_count") val childCount: Int?,
    @SerializedName("profile_option_ids") val profileOptionIds: List<Int>,
)
