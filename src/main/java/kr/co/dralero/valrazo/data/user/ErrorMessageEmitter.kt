package kr.co.dralero.valrazo.data.user

import af.UiEvent
import kotlinx.coroutines.flow.FlowCollector
import ua.ApplyResponseParser

private object ErrorMessageEmitter {

    // Emits the server's error message for a 404 response, otherwise the exception's message
    suspend operator fun invoke(
        collector: FlowCollector<UiEvent>,
        e: Throwable
    ) {
        val statusCode = 404
        // If the parsed error has no message, an empty string is emitted rather than falling back
        // to e.message.
        val message = ApplyResponseParser.parse(e, statusCode)
            ?.let { parse ->
                parse.error?.message ?: ""
            } ?: e.message ?: ""
        collector.emit(UiEvent.Message(message))
    }

}
