package qi

/** What the shopping web view model carries out for each web view event (one action per event). */
sealed class ShoppingActions : Action {
    data class BooleanAction(val value: Boolean) : ShoppingActions()
    object DismissProgressAction : ShoppingActions()
    data class SetActionBarTitleAction(val value: String) : ShoppingActions()
    object RefreshAction : ShoppingActions()
    object BackAction : ShoppingActions()
    data class UrlAction(val value: String) : ShoppingActions()
    data class CallbackIdOnlyAction(val value: String) : ShoppingActions()
    data class CallbackAction(val value: String) : ShoppingActions()
    data class CallbackIdAction(val value: String) : ShoppingActions()
    object NoOpAction : ShoppingActions()
}
