package kr.co.dralero.valrazo.search.viewmodel

class SearchErrorHandler(private val searchViewModel: SearchViewModel2) {
    suspend fun handle(e: Throwable) {
        e.printStackTrace()
        // Replaces the current state, discarding any earlier SuccessState data.
        searchViewModel.uiStateSource.value = SearchViewModel2.UiState.ErrorState(e)
    }
}
