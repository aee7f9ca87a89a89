package qi

/** What the popup store's screens do for a [QuameBexAction], collected from QuameBexViewModel.actions. */
sealed class QuameBexEffect : ViewEffect {
    data class BoothSelectedEffect(val value: String) : QuameBexEffect()
    data class BooleanEffect(val value: Boolean) : QuameBexEffect()
    object DismissProgressEffect : QuameBexEffect()
    data class CallbackIdOnlyEffect(val value: String) : QuameBexEffect()
    data class CallbackEffect(val value: String) : QuameBexEffect()
    data class CallbackIdEffect(val value: String) : QuameBexEffect()
    data class SetActionBarTitleEffect(val value: String) : QuameBexEffect()
}
