package signin

/**
 * What the stored session holds when the app starts: one signed-in user, none, or more than one
 * (a broken state that is signed out).
 */
enum class SignInState {
    NORMAL,
    NONE,
    MULTIPLE
}
