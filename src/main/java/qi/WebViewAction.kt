/*
 * A sealed, closed set of actions a web screen's view model runs, so a when over it needs no else
 * branch.
 */
package qi

/** What a web screen's view model does for each WebViewEvent. */
sealed class WebViewAction : Action {
    data class ShowLoadingAction(val value: Boolean) : WebViewAction()
    /**
     * Cases with no payload are objects, so every use shares one instance.
     */
    object DismissProgressAction : WebViewAction()
    object ReloadAction : WebViewAction()
    object BackAction : WebViewAction()
    data class ShowMessageAction(val value: String) : WebViewAction()
    data class CallbackIdOnlyAction(val value: String) : WebViewAction()
    data class CallbackAction(val value: String) : WebViewAction()
    data class SetActionBarTitleAction(val value: String) : WebViewAction()
    data class CallbackIdAction(val value: String) : WebViewAction()
}
