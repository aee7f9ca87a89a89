package domain

import af.UserProfile
import ng.RegisterTypeEntity

/** A complete sign-up as the sign-up use case sends it. */
data class SignupEntity(
    val registerType: RegisterTypeEntity,
    val credential: String?,
    val email: String?,
    val password: String?,
    val nickname: String?,
    val gender: String?,
    val birthYear: Int?,
    val profileOptionIds: List<Int>,
    val skinTypes: List<UserProfile.OptionItem>,
    val marketingAgreed: Boolean,
)
