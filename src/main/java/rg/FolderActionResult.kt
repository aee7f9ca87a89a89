package rg

/** A failed folder action, by the HTTP status of its answer. */
sealed class FolderActionResult {
    object BadRequest : FolderActionResult()
    object Unauthorized : FolderActionResult()
    object Forbidden : FolderActionResult()
    object NotFound : FolderActionResult()
    object InternalServerError : FolderActionResult()
    class Unknown(val error: Throwable) : FolderActionResult()
}
