package contract

/** What the invite page's view model does for each of the page's events. */
sealed class ViewActions : Action {
    data class PageLoaded(val loaded: kotlin.Boolean) : ViewActions()
    data class ReferralCode(val code: String) : ViewActions()
    data class CallbackIdOnly(val id: String) : ViewActions()
    data class Boolean(val arg: kotlin.Boolean) : ViewActions()
    object DismissProgress : ViewActions()
    data class Navigate(val payload: String) : ViewActions()
    data class Callback(val data: String) : ViewActions()
    data class CallbackId(val data: String) : ViewActions()
    /** An event the view model does not handle. */
    object None : ViewActions()
}
