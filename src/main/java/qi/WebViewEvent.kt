package qi

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * What a web page asks its screen to do, through the `valrazoInterface` bridge or the links it opens. The web views
 * send these to the screen's view model (`processIntent`), which maps them to its own actions. Open, so that a part
 * may add its own events (e.g. the brand toolbar state).
 */
abstract class WebViewEvent : ViewIntent {
    /** true: show the progress; false: hide it. */
    data class BooleanEvent(val value: Boolean) : WebViewEvent() {
        val arg: Boolean get() = value
    }
    object DismissProgressEvent : WebViewEvent()
    /** The page shows a progress; [value]: whether the user may still touch the page meanwhile. */
    data class ShowProgressEvent(val value: Boolean) : WebViewEvent()
    data class SetActionBarTitleEvent(val value: String) : WebViewEvent()
    object RefreshEvent : WebViewEvent()
    object ReloadEvent : WebViewEvent()
    object BackEvent : WebViewEvent()
    /** The page finished loading. */
    object Done : WebViewEvent()
    data class UrlEvent(val value: String) : WebViewEvent()
    data class ShowMessageEvent(val value: String) : WebViewEvent()
    /** The page's callback ids: the screen answers `valrazoCallbacks[id]` when its work is done. */
    data class CallbackIdOnlyEvent(val value: String) : WebViewEvent() {
        val id: String get() = value
    }
    data class CallbackEvent(val value: String) : WebViewEvent() {
        val data: String get() = value
    }
    data class CallbackIdEvent(val value: String) : WebViewEvent() {
        val id: String get() = value
    }
    data class CallbackId(val value: String) : WebViewEvent()
    /** A popup store booth page picked the booth [value]. */
    data class BoothSelectedEvent(val value: String) : WebViewEvent()
    data class CrewNameEvent(val value: String) : WebViewEvent()
    data class ReferralCodeEvent(val value: String) : WebViewEvent() {
        val code: String get() = value
    }
    /** The page's data for its screen (JSON). */
    data class PayloadEvent(val value: String) : WebViewEvent()
    /** The page has loaded ([loaded]) or not. */
    data class PageLoadedEvent(val loaded: Boolean) : WebViewEvent()
    /** The page asks to go on to [payload]. */
    data class NavigateEvent(val payload: String) : WebViewEvent()
    /** The share sheets the page asks for; [value] is the page's JSON. */
    data class ShareLink(val value: String) : WebViewEvent()
    data class ShareInvite(val value: String) : WebViewEvent()
    data class ShareGiveaway(val value: String) : WebViewEvent()
    data class ShareAttendanceCrew(val value: String) : WebViewEvent()
    data class ShareSpecialOfferCrew(val value: String) : WebViewEvent()
    /** The deal-event toolbar over the page: shown with [toolbar] when [visible], else hidden. */
    data class SetDealEventToolbarEvent(val visible: Boolean, val toolbar: DealEventToolbar?) : WebViewEvent()
    data class DealEventToolbar(val visible: Boolean, val title: String?, val description: String?, val eventId: Int?)
    object DealEventToolbarHide : WebViewEvent()
    /** An `<input type=file>` of the page: the screen picks the files and answers [callback]. */
    data class FileChooserEvent(
        val callback: ValueCallback<Array<Uri>>?,
        val params: WebChromeClient.FileChooserParams?
    ) : WebViewEvent()
}
