package account

import user.User

/** The outcome of a sign-up: the new member's token and user with the form sent, or the failure. */
sealed class RegisterResult {
    class Success(val accessToken: String?, val user: User?, val form: SignUpForm) : RegisterResult()
    class Failure(val throwable: Throwable) : RegisterResult()
}
