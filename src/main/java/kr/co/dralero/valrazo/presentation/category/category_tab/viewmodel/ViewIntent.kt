package kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel

/** What the category tab asks its view model ([CategoryViewModel.dispatch]). */
sealed interface ViewIntent {
    /** Loads the categories again (on entering the tab, and the retry button of the error state). */
    data object Refresh : ViewIntent
}
