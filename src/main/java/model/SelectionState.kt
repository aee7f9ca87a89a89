package model

/** The outcome of deleting favourites from a folder page: done, or failed. */
sealed class SelectionState {
    /** Deleted: the rows go from the list. */
    object Selected : SelectionState()
    class Failure(val error: Throwable) : SelectionState()
}
