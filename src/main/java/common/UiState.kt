package common

/** The outcome a screen's one-shot message carries: for now, that the request failed. */
sealed class UiState {
    class ErrorState(val error: Throwable) : UiState()
}
