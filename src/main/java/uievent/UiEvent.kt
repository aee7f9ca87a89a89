package uievent

/** Marker of what a screen's view model tells the screen once (a dialog, a toast, a callback to answer). */
interface UiMarker

/** One-shot events of the web pages' screens: loading, an invalid link, a share, the page's callback ids to answer. */
sealed class UiEvent : UiMarker {
    data class ShowLoading(val cancelable: Boolean) : UiEvent()
    object HideLoading : UiEvent()
    object InvalidDeeplink : UiEvent()
    data class ShareInfo(val info: PopupStoreShareData) : UiEvent()
    data class PendingCallback(val callback: String) : UiEvent()
    data class SuccessCallback(val callback: String) : UiEvent()
    data class FailCallback(val callback: String) : UiEvent()
    object FirstPurchaseCheck : UiEvent()
}
