package account

/** The sign-in type a member registered with, as the sign-in screen offers it; NONE when unknown. */
enum class DefaultSignInType {
    NONE, EMAIL, KAKAO, NAVER, GOOGLE, FACEBOOK
}
