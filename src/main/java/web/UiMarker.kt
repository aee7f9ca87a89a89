package web

import uievent.PopupStoreShareData

/** What the benefit tab's web page asks the fragment to do and answer on its callback id. */
sealed interface UiMarker {
    data class ShareState(val value: PopupStoreShareData) : UiMarker
    /** [value]: the page's callback id for the app alarm setting. */
    data class AppAlarm(val value: String) : UiMarker
    data class Location(val callbackId: String?) : UiMarker
    data class Fail(val callbackId: String?) : UiMarker
}
