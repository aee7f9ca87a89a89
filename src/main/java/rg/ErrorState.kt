package rg

/** A failed request, by the HTTP status of its answer. */
sealed class ErrorState {
    object BadRequest : ErrorState()
    object Unauthorized : ErrorState()
    object NotFound : ErrorState()
    object InternalServerError : ErrorState()
    class Unknown(val error: Throwable) : ErrorState()
}
