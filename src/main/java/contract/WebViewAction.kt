package contract

/** What the attendance page's view model does for each of the page's events. */
sealed class WebViewAction : Action {
    data class CrewName(val value: String) : WebViewAction()
    data class SetActionBarTitle(val value: String) : WebViewAction()
    data class Boolean(val value: kotlin.Boolean) : WebViewAction()
    object DismissProgress : WebViewAction()
    data class Payload(val value: String) : WebViewAction()
    data class CallbackIdOnly(val value: String) : WebViewAction()
    data class Callback(val value: String) : WebViewAction()
    data class CallbackId(val value: String) : WebViewAction()
    /** An event the view model does not handle. */
    object None : WebViewAction()
}
