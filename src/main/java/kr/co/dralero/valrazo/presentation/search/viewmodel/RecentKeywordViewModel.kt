package kr.co.dralero.valrazo.presentation.search.viewmodel

import android.content.SharedPreferences
import ih.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kr.co.dralero.valrazo.data.user.UserDataManager

/** The user's recent search keywords (newest first), as the search suggestions show them. */
class RecentKeywordViewModel(
    private val userDataManager: UserDataManager,
    private val preferences: SharedPreferences,
) : BaseViewModel() {

    private val mutableRecentKeywords = MutableStateFlow<List<String>>(emptyList())
    val recentKeywords: StateFlow<List<String>> = mutableRecentKeywords

    /** Reads the kept keywords again. */
    fun loadRecommendKeywords() {
        mutableRecentKeywords.value = userDataManager.getRecentKeywords(preferences, KEY_RECENT_KEYWORDS)
    }

    /** Forgets every recent keyword. */
    fun clear() {
        userDataManager.clearRecentKeywords(preferences, KEY_RECENT_KEYWORDS)
    }

    companion object {
        /** The key the search repository keeps them under. */
        const val KEY_RECENT_KEYWORDS = "searchRecentKeywords"
    }
}
