package qi

/** One-shot signals a web screen's view model sends to its view. */
sealed class WebViewSideEffect : ViewEffect {
    data class ShowMessage(val value: String) : WebViewSideEffect()
    data class ShowDialog(val value: String) : WebViewSideEffect()
    data class ShowToast(val value: String) : WebViewSideEffect()
    data class ShowSnackbar(val value: String) : WebViewSideEffect()
}
