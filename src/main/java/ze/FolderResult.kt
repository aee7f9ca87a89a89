package ze

/** A loaded value ([Success.data]). */
sealed class FolderResult<out T> {
    data class Success<out T>(val data: T) : FolderResult<T>()
}
