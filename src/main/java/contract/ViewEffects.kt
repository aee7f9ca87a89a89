package contract

/** What the invite page's view model asks its screen to do, one effect per [ViewActions]. */
sealed class ViewEffects {
    data class PageLoaded(val loaded: kotlin.Boolean) : ViewEffects()
    data class ReferralCode(val code: String) : ViewEffects()
    data class CallbackIdOnly(val id: String) : ViewEffects()
    data class Boolean(val arg: kotlin.Boolean) : ViewEffects()
    object DismissProgress : ViewEffects()
    data class Navigate(val payload: String) : ViewEffects()
    data class Callback(val data: String) : ViewEffects()
    data class CallbackId(val data: String) : ViewEffects()
}
