package rg

/** A failed request: the session must be renewed (61703), or any other failure. */
sealed class ErrorEvent {
    object Reauthenticate : ErrorEvent()
    class Failure(val error: Throwable) : ErrorEvent()
}
