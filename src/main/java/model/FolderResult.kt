package model

/** The outcome of creating or renaming a favourite-ingredient folder. */
sealed class FolderResult {
    class Success(val id: Int, val name: String?) : FolderResult()
    class Failure(val throwable: Throwable) : FolderResult()
}
