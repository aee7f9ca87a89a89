package domain

/** A server error the app handles itself (61703) or leaves to the caller. */
sealed class ServerErrorResult {
    object Handled : ServerErrorResult()
    class Unhandled(val error: Throwable) : ServerErrorResult()
}
