package folder

/** The outcome of deleting a favourite-product folder. */
sealed class DeleteFolderResult {
    object Deleted : DeleteFolderResult()
    class Failure(val throwable: Throwable) : DeleteFolderResult()
}
