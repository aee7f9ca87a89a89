package folder

/** The outcome of creating a favourite-product folder. */
sealed class CreateFolderResult {
    class Success(val id: Int, val name: String?) : CreateFolderResult()
    class Failure(val throwable: Throwable) : CreateFolderResult()
}
