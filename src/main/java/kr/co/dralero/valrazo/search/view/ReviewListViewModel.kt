package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The term whose reviews the 통합 tab asked for (its reviews' "show all" button). */
class ReviewListViewModel : ViewModel() {
    private val mutableQuery = MutableLiveData<String>()
    val query: LiveData<String> = mutableQuery

    fun loadReviews(query: String) {
        mutableQuery.value = query
    }
}
