package qi

/** What the popup store's view model carries out for a booth page's bridge event (QuameBexViewModel.mapIntent). */
sealed class QuameBexAction : Action {
    data class BoothSelectedAction(val value: String) : QuameBexAction()
    data class BooleanAction(val value: Boolean) : QuameBexAction()
    object DismissProgressAction : QuameBexAction()
    data class CallbackIdOnlyAction(val value: String) : QuameBexAction()
    data class CallbackAction(val value: String) : QuameBexAction()
    data class CallbackIdAction(val value: String) : QuameBexAction()
    data class SetActionBarTitleAction(val value: String) : QuameBexAction()
    object NoOpAction : QuameBexAction()
}
