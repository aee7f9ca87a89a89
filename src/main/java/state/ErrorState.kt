package state

/** The outcome of removing an item from the favourites from a detail popup. */
sealed class ErrorState {
    /** Removed: the popup closes and the item no longer shows as a favourite. */
    object PopupEventClosed : ErrorState()

    class Failure(val error: Throwable) : ErrorState()

    class Message(val message: String) : ErrorState()
}
