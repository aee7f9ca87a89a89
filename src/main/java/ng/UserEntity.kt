package ng

import af.UserProfile

/** The member a sign-up created: its id, session and the profile it was created with. */
data class UserEntity(
    val id: Int,
    val sessionId: String?,
    val profile: Profile
) {
    data class Profile(
        val nickName: String?,
        val birthYear: Int,
        val gender: String,
        val baby: Baby?,
        val profileOptionIds: List<Int>,
        val skinTypes: List<UserProfile.OptionItem>,
        val personalColors: List<UserProfile.OptionItem>,
        val skinConcerns: List<UserProfile.OptionItem>,
        val scalpConcerns: List<UserProfile.OptionItem>,
        val healthConcerns: List<UserProfile.OptionItem>
    )

    /** Whether the member has a baby, as its option value. */
    data class Baby(val value: Int)
}
