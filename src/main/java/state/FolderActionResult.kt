package state

/** The outcome of adding an item to a favourite folder from a folder popup. */
sealed class FolderActionResult {
    /** Added: the popup closes and the item shows as a favourite. */
    object PopupStateReady : FolderActionResult()

    class Failure(val error: Throwable) : FolderActionResult()
}
