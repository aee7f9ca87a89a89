package model

/** What the booth web page (QuameBexWebActivity) does for its page's bridge events (QuameBexViewModel.viewEvent). */
sealed class PopupStoreWebEvent {
    data class Share(val shareData: PopupStoreShareData) : PopupStoreWebEvent()
    object ShowLoading : PopupStoreWebEvent()
    object HideLoading : PopupStoreWebEvent()
    data class CheckAppAlarm(val callbackId: String) : PopupStoreWebEvent()
    data class RequestLocation(val callbackId: String) : PopupStoreWebEvent()
    object Close : PopupStoreWebEvent()
    data class SetTitle(val title: String) : PopupStoreWebEvent()
}
