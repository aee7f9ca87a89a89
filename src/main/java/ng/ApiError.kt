/*
 * Holds one of four outcomes: a success value, a message, a conflict with its sign-in type, or a
 * thrown failure.
 */
package ng

/** The outcome of a member request. */
sealed class ApiError {
    class Success(val value: String?) : ApiError()
    class Message(val message: String?) : ApiError()
    class Conflict(val message: String?, val signInType: account.DefaultSignInType) : ApiError()
    class Unknown(val throwable: Throwable) : ApiError()
}
