/*
 * Shares the current search query and the selected tab between screens, and records each searched
 * query as a recent keyword. search stores the keyword in preferences under
 * RecentKeywordViewModel's key, so the recent keyword list reads the same entries.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ih.BaseViewModel
import ih.Resource
import android.content.SharedPreferences
import kr.co.dralero.valrazo.data.user.UserDataManager
import app.product.SearchTab

/**
 * 검색어와 선택된 탭 정보를 공유하기 위한 ViewModel
 */
class SearchQueryViewModel(private val userDataManager: UserDataManager, private val preferences: SharedPreferences) : BaseViewModel() {
  private val mutableQuery = MutableLiveData<String>()
  val query: LiveData<String> = mutableQuery

  private val mutableTab = MutableLiveData<Resource<SearchTab>>()
  val tab: LiveData<Resource<SearchTab>> = mutableTab

  /**
   * Empty or repeated queries are passed on unchanged, and any filtering is left to
   * addRecentKeyword.
   */
  fun search(query: String) {
    mutableQuery.value = query
    userDataManager.addRecentKeyword(preferences, RecentKeywordViewModel.KEY_RECENT_KEYWORDS, query)
  }

  /**
   * Each call stores a new Resource wrapping the tab and must run on the main thread.
   */
  fun selectTab(tab: SearchTab) {
    mutableTab.value = Resource(tab)
  }
}
