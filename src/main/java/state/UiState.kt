package state

/** How a screen's request ended, as its view model posts it: [Error] when it failed. */
sealed class UiState {
    data class Error(val throwable: Throwable) : UiState()

    object ErrorState : UiState()
}
