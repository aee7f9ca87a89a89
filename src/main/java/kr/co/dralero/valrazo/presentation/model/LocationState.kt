package kr.co.dralero.valrazo.presentation.model

import qi.WebViewEvent

/** What the weather check page asks its screen (LocationSimpleWebActivity) to show or do. */
sealed class LocationState {
    data class ShowTitle(val title: String) : LocationState()
    object ShowLoading : LocationState()
    object ShowDismiss : LocationState()
    /** The page wants the device location, answered to its callback [callbackId]. */
    data class RequestLocation(val callbackId: String) : LocationState()
    /** The page wants to know whether notifications are on, answered to its callback [callbackId]. */
    data class CheckAppAlarm(val callbackId: String) : LocationState()
    data class Share(val data: QuameBexShareData) : LocationState()
    object Finish : LocationState()

    companion object {
        /** The screen's state for a web event its view model passes on; null for the others. */
        fun of(event: WebViewEvent): LocationState? = when (event) {
            is WebViewEvent.SetActionBarTitleEvent -> ShowTitle(event.value)
            is WebViewEvent.BooleanEvent -> if (event.value) ShowLoading else ShowDismiss
            is WebViewEvent.DismissProgressEvent -> ShowDismiss
            else -> null
        }
    }
}
