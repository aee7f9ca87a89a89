/*
 * Turns web-view events into one-shot effects for the screen. Each recognized WebViewEvent maps to
 * the matching WebViewAction, and handleAction re-emits that action as an Effect on a shared flow
 * that the screen collects. The attendance page address is read from remote config once, on first
 * access.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.viewModelScope
import contract.Action
import contract.Effect
import qi.ViewIntent
import contract.WebViewAction
import qi.WebViewEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import mvi.BaseMviViewModel

class AttendanceWebViewModel : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * With default settings there is no replay and no buffer: an effect emitted while nothing
     * collects is lost, and with a collector, emit suspends until it is received.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effects: SharedFlow<Effect> = _effect

    /**
     * Any intent outside the eight listed WebViewEvent cases becomes WebViewAction.None, which
     * handleAction ignores.
     */
    override fun mapIntent(intent: ViewIntent): Action = when (intent) {
        is WebViewEvent.CrewNameEvent -> WebViewAction.CrewName(intent.value)
        is WebViewEvent.SetActionBarTitleEvent -> WebViewAction.SetActionBarTitle(intent.value)
        is WebViewEvent.BooleanEvent -> WebViewAction.Boolean(intent.value)
        is WebViewEvent.DismissProgressEvent -> WebViewAction.DismissProgress
        is WebViewEvent.PayloadEvent -> WebViewAction.Payload(intent.value)
        is WebViewEvent.CallbackIdOnlyEvent -> WebViewAction.CallbackIdOnly(intent.value)
        is WebViewEvent.CallbackEvent -> WebViewAction.Callback(intent.value)
        is WebViewEvent.CallbackIdEvent -> WebViewAction.CallbackId(intent.value)
        else -> WebViewAction.None
    }

    override fun handleAction(action: Action) {
        // Each emit runs in its own viewModelScope coroutine, so this returns without waiting for
        // collectors, and pending emits are cancelled when the scope ends.
        when (action) {
            is WebViewAction.CrewName -> viewModelScope.launch { _effect.emit(Effect.CrewName(action.value)) }
            is WebViewAction.SetActionBarTitle -> viewModelScope.launch { _effect.emit(Effect.SetActionBarTitle(action.value)) }
            is WebViewAction.Boolean -> viewModelScope.launch { _effect.emit(Effect.Boolean(action.value)) }
            is WebViewAction.DismissProgress -> viewModelScope.launch { _effect.emit(Effect.DismissProgress) }
            is WebViewAction.Payload -> viewModelScope.launch { _effect.emit(Effect.Payload(action.value)) }
            is WebViewAction.CallbackIdOnly -> viewModelScope.launch { _effect.emit(Effect.CallbackIdOnly(action.value)) }
            is WebViewAction.Callback -> viewModelScope.launch { _effect.emit(Effect.Callback(action.value)) }
            is WebViewAction.CallbackId -> viewModelScope.launch { _effect.emit(Effect.CallbackId(action.value)) }
            else -> {}
        }
    }

    /**
     * The lazy delegate reads "attendance_url" once and caches it, so later remote-config changes
     * are not seen by this instance.
     */
    val attendanceUrl: String by lazy {
        RemoteConfigManager.getString("attendance_url")
    }

    fun getAttendancePageUrl(): String = attendanceUrl
}
