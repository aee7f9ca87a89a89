/*
 * FlowCollector that writes each emitted keyword list into the view model's keywordsSource,
 * replacing the previous value.
 */
package kr.co.dralero.valrazo.search.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ListStateCollector(private val searchViewModel: SearchProductEntranceViewModel) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) = emitList(value)

    private suspend fun emitList(list: List<String>) {
        searchViewModel.keywordsSource.value = list
    }
}
