package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tab.SearchResultTab

/** The result tab the 통합 tab last asked for (its "more" buttons). */
class AppPresentationViewModel : ViewModel() {
    private val mutableSelectedTab = MutableLiveData<SearchResultTab>()
    val selectedTab: LiveData<SearchResultTab> = mutableSelectedTab

    fun selectTab(tab: SearchResultTab) {
        mutableSelectedTab.value = tab
    }
}
