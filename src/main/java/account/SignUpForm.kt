package account

/** What the sign-up screens collect, sent as app.signup.SignUpRequest. */
data class SignUpForm(
    val registerType: String,
    val email: String?,
    val password: String?,
    val nickname: String?,
    val gender: String?,
    val birthYear: Int?,
    val skinType: String?,
    val thirdPartyUserId: String?,
    val profileOptionIds: List<Int>,
    val marketingAgreed: Boolean,
)
