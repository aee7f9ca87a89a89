package kr.co.dralero.valrazo.presentation.dealevent.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import qi.WebViewEvent
import uievent.PopupStoreShareData
import uievent.UiEvent
import uievent.UiMarker

/**
 * A deal event's web page (commerce web: [webDomain]/deal-event/{id}): which page to load, its share info, and the
 * one-shot events of the page ([viewEvents]) for the deal-event tab and screen.
 */
class DealEventViewModel(private val webDomain: String) : ViewModel() {

    data class DealEventViewState(
        val url: String = "",
        val itemId: Int = 0,
        val isHome: Boolean = false,
        val isPreview: Boolean = false,
        /** What the top bar's share sends; null until the page names its event ([WebViewEvent.SetDealEventToolbarEvent]). */
        val share: Share? = null,
        /** How many times the page was refreshed: each refresh is a new state, so collectors load the page again. */
        val refreshCount: Int = 0,
    ) {
        val id: Long get() = itemId.toLong()
    }

    /** [cliUrl]: the app's link to the event; [webUrl]: the event's page. */
    data class Share(val title: String, val cliUrl: String, val webUrl: String)

    data class ShareState(val itemId: Int = 0, val shareInfo: PopupStoreShareData? = null)

    /** What the screen and its page ask for (the page's bridge events come in through [sendEvent] too). */
    sealed class DealEventEvent : WebViewEvent() {
        object Reset : DealEventEvent()
        data class LoadDealEvent(val itemId: Int, val isHomeTab: Boolean) : DealEventEvent()
        object Refresh : DealEventEvent()
        object ScrollTopClicked : DealEventEvent()
        object ScrollTop : DealEventEvent()
        /** The screen's top bar: back. */
        object BackClicked : DealEventEvent()
        data class ShareClicked(val itemId: Int, val eventUrl: String, val description: String, val imageUrl: String?) : DealEventEvent() {
            /** The screen's top bar shares the event's page under its title. */
            constructor(id: Long, title: String, cliUrl: String, webUrl: String) : this(id.toInt(), webUrl, title, null)
        }
    }

    sealed class ViewEvent : UiMarker {
        object ScrollToTop : ViewEvent()
        object Back : ViewEvent()
        data class ShareEvent(val eventId: Int, val imageUrl: String?, val eventUrl: String, val description: String) : ViewEvent()
        data class SnackBar(
            val id: Long,
            val message: String,
            val actionLabel: String?,
            val style: SnackbarStyle?,
            val linkUrl: String?,
        ) : ViewEvent()
    }

    private val mutableUiState = MutableStateFlow(DealEventViewState())
    val uiState: StateFlow<DealEventViewState> = mutableUiState

    private val mutableShareState = MutableStateFlow(ShareState())
    val shareState: StateFlow<ShareState> = mutableShareState

    private val events = Channel<UiMarker>(Channel.BUFFERED)
    val viewEvents: Flow<UiMarker> = events.receiveAsFlow()

    private val snackBarState = MutableStateFlow<ViewEvent?>(null)
    fun screenState(): StateFlow<ViewEvent?> = snackBarState

    var scrollOffset: Int = 0
        private set

    fun updateScrollOffset(offset: Int) {
        scrollOffset = offset
    }

    fun onScrolled(offset: Int) = updateScrollOffset(offset)

    /** The deal-event screen's events (the tab's page sends them through [sendEvent]). */
    fun onEvent(event: DealEventEvent) = sendEvent(event)

    fun sendEvent(event: WebViewEvent) {
        when (event) {
            is DealEventEvent.Reset -> mutableUiState.value = DealEventViewState()
            // An event id below 1 names no deal event: the screen says the link is invalid.
            is DealEventEvent.LoadDealEvent -> if (event.itemId < 1) {
                events.trySend(UiEvent.InvalidDeeplink)
            } else {
                // The tab's page passes false; the screen passes its preview flag, which it reads as isPreview.
                mutableUiState.value = DealEventViewState("$webDomain/deal-event", event.itemId, event.isHomeTab, event.isHomeTab)
                mutableShareState.value = ShareState(event.itemId)
            }
            // The page is loaded again: the same page as a new state, which a collector that runs later still sees.
            is DealEventEvent.Refresh -> mutableUiState.value.let { mutableUiState.value = it.copy(refreshCount = it.refreshCount + 1) }
            is DealEventEvent.BackClicked -> events.trySend(ViewEvent.Back)
            // The page names its event: the top bar can share it.
            is WebViewEvent.SetDealEventToolbarEvent -> mutableUiState.value.let { state ->
                val title = event.toolbar?.title
                if (event.visible && title != null && state.url.isNotEmpty()) mutableUiState.value = state.copy(
                    share = Share(title, "valrazo.link://deal_event?id=${state.itemId}", "${state.url}/${state.itemId}")
                )
            }
            is DealEventEvent.ScrollTopClicked, is DealEventEvent.ScrollTop -> events.trySend(ViewEvent.ScrollToTop)
            is DealEventEvent.ShareClicked ->
                events.trySend(ViewEvent.ShareEvent(event.itemId, event.imageUrl, event.eventUrl, event.description))
            is WebViewEvent.ShowProgressEvent -> events.trySend(UiEvent.ShowLoading(event.value))
            is WebViewEvent.DismissProgressEvent -> events.trySend(UiEvent.HideLoading)
            else -> Unit
        }
    }
}
