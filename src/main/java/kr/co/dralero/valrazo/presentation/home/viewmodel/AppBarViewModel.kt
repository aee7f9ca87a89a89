/*
 * Holds the app bar's scroll offset and total scroll range as observable state. mapIntent turns an
 * OffsetChange intent into an OffsetChange action carrying the same two numbers. handleAction
 * passes that action to updateOffset, which writes both numbers into the flow exposed as state.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import ih.BaseMviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import qi.Action
import qi.UiMarker
import qi.ViewIntent

class AppBarViewModel : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * Only updateOffset writes to this backing flow, and callers read it only through state.
     */
    private val _state = MutableStateFlow(AppBarLayoutViewState())

    sealed interface AppBarIntent : ViewIntent {
        data class OffsetChange(
            val offset: Int,
            val totalScrollRange: Int,
        ) : AppBarIntent
    }

    sealed interface AppBarAction : Action {
        data class OffsetChange(
            val offset: Int,
            val totalScrollRange: Int,
        ) : AppBarAction
    }

    override fun handleAction(action: Action) {
        when (action) {
            is AppBarAction.OffsetChange -> {
                updateOffset(action.offset, action.totalScrollRange)
            }

            else -> error("Unknown Action : $action")
        }
    }

    override fun mapIntent(intent: ViewIntent): Action {
        return when (intent) {
            is AppBarIntent.OffsetChange -> {
                AppBarAction.OffsetChange(intent.offset, intent.totalScrollRange)
            }

            else -> error("Unknown Intent : $intent")
        }
    }

    data class AppBarLayoutViewState(
        val offset: Int = 0,
        val totalScrollRange: Int = 0,
        /** The signed-in user changed (the tab pages showing web pages reload them). */
        val isLoginStateChanged: Boolean = false,
    ) : UiMarker

    val state: StateFlow<AppBarLayoutViewState> = _state

    fun updateOffset(offset: Int, totalScrollRange: Int) {
        // The copy replaces only the two scroll fields, so isLoginStateChanged keeps its current
        // value.
        _state.update {
            it.copy(
                offset = offset,
                totalScrollRange = totalScrollRange
            )
        }
    }
}
