/*
 * Logs a load failure's stack trace, then publishes it as ErrorState on the view model's
 * uiStateSource.
 */
package kr.co.dralero.valrazo.search.viewmodel

class SearchErrorHandler(private val searchViewModel: SearchProductEntranceViewModel) {
    suspend fun handle(e: Throwable) {
        e.printStackTrace()
        searchViewModel.uiStateSource.value = SearchProductEntranceViewModel.UiState.ErrorState(e)
    }
}
