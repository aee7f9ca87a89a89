/*
 * Sends log events through an intent-to-action step. mapIntent turns each SendLogsEvent intent
 * into the matching action, and handleAction launches the logging call in viewModelScope, so the
 * call is cancelled with the view model.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import kotlinx.coroutines.launch
import logging.LogsUseCase
import mvi.Action
import mvi.ViewIntent

class SendLogsViewModel(
    private val logsUseCase: LogsUseCase
) : BaseMviViewModel<SendLogsViewModel.ViewModelIntent, SendLogsViewModel.ViewModelAction>() {

    override fun handleAction(action: ViewModelAction) {
        when (action) {
            is ViewModelAction.SendLogsEvent -> {
                // The launch returns at once, and no result or error reaches the view.
                viewModelScope.launch {
                    logsUseCase.logEvent(action.eventId, action.path)
                }
            }
        }
    }

    override fun mapIntent(intent: ViewModelIntent): ViewModelAction {
        // The when covers every sealed intent, so a new intent subclass needs a branch here to
        // compile.
        return when (intent) {
            is ViewModelIntent.SendLogsEvent -> ViewModelAction.SendLogsEvent(
                    intent.eventId,
                    intent.path
            )
        }
    }

    sealed class ViewModelIntent : ViewIntent {

        data class SendLogsEvent(val eventId: Int, val path: String) : ViewModelIntent()
    }

    sealed class ViewModelAction : Action {

        data class SendLogsEvent(val eventId: Int, val path: String) : ViewModelAction()
    }
}
