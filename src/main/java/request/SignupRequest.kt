package request

import af.UserProfile
import domain.SignupEntity
import ng.RegisterTypeEntity

/**
 * The sign-up the wizard builds up step by step: each step's view model copies its part in (e-mail and
 * password, nickname, gender and birth year, chosen profile options, agreements).
 */
data class SignupRequest(
    val type: RegisterTypeEntity = RegisterTypeEntity.EMAIL,
    /** The provider's user id of a provider sign-up; null for e-mail. */
    val credentials: String? = null,
    val email: String? = null,
    val password: String? = null,
    val nickname: String? = null,
    val gender: String? = null,
    val birthYear: Int? = null,
    val profileOptionIds: List<Int> = emptyList(),
    /** The chosen skin type (one at most). */
    val skinTypes: List<UserProfile.OptionItem> = emptyList(),
    val marketingAgreed: Boolean = false,
) {
    fun toEntity() = SignupEntity(type, credentials, email, password, nickname, gender, birthYear, profileOptionIds, skinTypes, marketingAgreed)
}
