package qi

/** What a web-page screen's view model carries out for a [WebViewEvent] (see [ViewEffects] for what it sends back). */
sealed class ViewActions : Action {
    data class BooleanAction(val value: Boolean) : ViewActions()
    object DismissProgressAction : ViewActions()
    data class DataAction(val value: String) : ViewActions()
    data class CallbackIdOnlyAction(val value: String) : ViewActions()
    data class CallbackAction(val value: String) : ViewActions()
    data class CallbackIdAction(val value: String) : ViewActions()
    data class SetActionBarTitleAction(val value: String) : ViewActions()
    /** An event the view model does not handle. */
    object NoAction : ViewActions()
}
