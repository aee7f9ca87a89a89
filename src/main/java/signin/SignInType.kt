package signin

/**
 * How a sign-in came about: the user signing in on a sign-in screen, or the stored session being
 * restored when the app starts.
 */
enum class SignInType(val logAction: String) {
    SIGN_IN("login"),
    SIGN_IN_AUTO("auto_login")
}
