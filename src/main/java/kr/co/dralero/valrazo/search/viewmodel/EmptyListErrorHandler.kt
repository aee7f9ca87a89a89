/*
 * Flow error fallback that ignores the throwable and emits one empty list.
 */
package kr.co.dralero.valrazo.search.viewmodel

import kotlinx.coroutines.flow.FlowCollector

object EmptyListErrorHandler {
    suspend fun handle(collector: FlowCollector<List<String>>, e: Throwable) {
        collector.emit(emptyList())
    }
}
