package rg

/** What a failed request's HTTP status means to the screen. */
sealed class ApiErrorState {
    object BadRequest : ApiErrorState()
    object Unauthorized : ApiErrorState()
    object Forbidden : ApiErrorState()
    object NotFound : ApiErrorState()
    object InternalServerError : ApiErrorState()
    class Unknown(val error: Throwable) : ApiErrorState()
}
