package app.state

/** What a view model's load came to: its data, or the error it failed with. */
sealed class ViewModelResource<out T> {
    data class SuccessState<T>(val data: T) : ViewModelResource<T>()
    data class ErrorState(val throwable: Throwable) : ViewModelResource<Nothing>()
}
