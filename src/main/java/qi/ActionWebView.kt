package qi

/** What a web screen's view model does for the page's [WebViewEvent]s (HomeViewModel: weather check page). */
sealed class ActionWebView : Action {
    data class SetActionBarTitle(val title: String) : ActionWebView()
    data class Boolean(val value: kotlin.Boolean) : ActionWebView()
    data class Callback(val value: String) : ActionWebView()
    data class CallbackIdOnly(val value: String) : ActionWebView()
    object DismissProgress : ActionWebView()
    data class CallbackId(val value: String) : ActionWebView()
    data class CallbackLiveId(val value: String) : ActionWebView()
    object NoneAction : ActionWebView()
}
