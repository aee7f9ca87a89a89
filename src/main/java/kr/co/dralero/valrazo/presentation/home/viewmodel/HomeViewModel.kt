package kr.co.dralero.valrazo.presentation.home.viewmodel

import androidx.lifecycle.viewModelScope
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import qi.Action
import qi.ActionWebView
import qi.ViewIntent
import qi.WebViewEvent
import kotlinx.coroutines.launch

/**
 * Maps WebView intents to actions and re-emits the supported ones as one-shot WebViewEvents on
 * eventFlow.
 */
class HomeViewModel : BaseMviViewModel<ViewIntent, Action>() {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event. An
     * event emitted while nothing collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<WebViewEvent>()
    val eventFlow: SharedFlow<WebViewEvent> = _eventFlow

    /**
     * Each branch launches in viewModelScope, so handleAction returns without waiting on slow
     * collectors. Pending emits are cancelled when the scope is cleared.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is ActionWebView.SetActionBarTitle -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.SetActionBarTitleEvent(action.title))
                }
            }
            is ActionWebView.Boolean -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.BooleanEvent(action.value))
                }
            }
            is ActionWebView.Callback -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackEvent(action.value))
                }
            }
            is ActionWebView.CallbackIdOnly -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackIdOnlyEvent(action.value))
                }
            }
            is ActionWebView.DismissProgress -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.DismissProgressEvent)
                }
            }
            is ActionWebView.CallbackId -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackId(action.value))
                }
            }
            is ActionWebView.CallbackLiveId -> {
                // CallbackLiveId is sent as CallbackIdEvent, while CallbackId is sent as
                // WebViewEvent.CallbackId.
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackIdEvent(action.value))
                }
            }
            else -> {
                // Any other action, including NoneAction from mapIntent, emits nothing.
                Unit
            }

        }
    }

    /**
     * An intent with no mapping becomes NoneAction instead of failing.
     */
    override fun mapIntent(intent: ViewIntent): Action = when (intent) {
        is WebViewEvent.SetActionBarTitleEvent ->
            ActionWebView.SetActionBarTitle(intent.value)
        is WebViewEvent.BooleanEvent ->
            ActionWebView.Boolean(intent.value)
        is WebViewEvent.CallbackEvent ->
            ActionWebView.Callback(intent.value)
        is WebViewEvent.CallbackIdOnlyEvent ->
            ActionWebView.CallbackIdOnly(intent.value)
        is WebViewEvent.DismissProgressEvent ->
            ActionWebView.DismissProgress
        is WebViewEvent.CallbackIdEvent ->
            ActionWebView.CallbackId(intent.value)
        else -> ActionWebView.NoneAction
    }

    /**
     * Reads the remote config value on every call.
     */
    fun getWeatherCheckStyle(): String = RemoteConfigManager.getString("weather_check_ggultip_style")
}
