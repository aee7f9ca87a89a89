package kr.co.dralero.valrazo.presentation.search.viewmodel

import android.content.SharedPreferences
import ih.BaseViewModel
import kr.co.dralero.valrazo.data.user.UserDataManager

/** Keeps a search term the user picked from the autocomplete among the recent keywords. */
class SearchPredictionViewModel(
    private val userDataManager: UserDataManager,
    private val preferences: SharedPreferences,
) : BaseViewModel() {

    fun recordSearchTerm(term: String) {
        userDataManager.addRecentKeyword(preferences, RecentKeywordViewModel.KEY_RECENT_KEYWORDS, term)
    }
}
