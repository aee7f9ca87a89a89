package contract

/** What the attendance page's view model asks its screen to do, one effect per [WebViewAction]. */
sealed class Effect {
    data class CrewName(val value: String) : Effect()
    data class SetActionBarTitle(val value: String) : Effect()
    data class Boolean(val value: kotlin.Boolean) : Effect()
    object DismissProgress : Effect()
    data class Payload(val value: String) : Effect()
    data class CallbackIdOnly(val value: String) : Effect()
    data class Callback(val value: String) : Effect()
    data class CallbackId(val value: String) : Effect()
}
