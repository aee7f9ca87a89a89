package qi

/** What a web-page screen's view model asks the screen to do, one effect per [ViewActions] case. */
sealed class ViewEffects {
    data class BooleanEffect(val value: Boolean) : ViewEffects()
    object DismissProgressEffect : ViewEffects()
    data class DataEffect(val value: String) : ViewEffects()
    data class CallbackIdOnlyEffect(val value: String) : ViewEffects()
    data class CallbackEffect(val value: String) : ViewEffects()
    data class CallbackIdEffect(val value: String) : ViewEffects()
    data class SetActionBarTitleEffect(val value: String) : ViewEffects()
}
