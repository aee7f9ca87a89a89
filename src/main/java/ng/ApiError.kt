package ng

/** The outcome of a member request. */
sealed class ApiError {
    class Success(val value: String?) : ApiError()
}
