package register

/**
 * The way an account was registered. [value] is the form the server and the stored preferences
 * use; [eventLogName] names it in the analytics logs; [displayName] and [particle] fill the
 * entrance screen's "last signed in with ..." bubble (Korean particle after the name).
 */
enum class RegisterType(
    val value: String,
    val eventLogName: String,
    val displayName: String,
    val particle: String
) {
    EMAIL("EMAIL", "email", "이메일", "로"),
    KAKAO("KAKAO", "kakao", "카카오", "로"),
    NAVER("NAVER", "naver", "네이버", "로"),
    GOOGLE("GOOGLE", "google", "구글", "로"),
    FACEBOOK("FACEBOOK", "facebook", "페이스북", "으로");

    companion object {
        /** The type whose [value] is [value], or null for an unknown or missing one. */
        fun from(value: String?): RegisterType? = values().firstOrNull { it.value == value }
    }
}
