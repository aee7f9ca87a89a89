package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ih.BaseViewModel
import kr.co.dralero.valrazo.data.search.repo.SearchRepositoryImpl
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import yb.ApiResult

/**
 * 연관 검색어 ViewModel.
 */
class SearchSuggestionViewModel(private val searchRepository: SearchRepositoryImpl) :
    BaseViewModel() {
  /**
   * Each call returns a new LiveData, so observers must subscribe per query; it stays empty until
   * the request succeeds or fails.
   */
  fun loadSuggestions(query: String): LiveData<ApiResult<List<Any>>> {
    return MutableLiveData<ApiResult<List<Any>>>().apply {
      ApiCallHelper.request(
          single = searchRepository.getSuggestions(query),
          onSuccess = { this.value = ApiResult.success(it) },
          onFail = { this.value = ApiResult.error(it) }
      )
    }
  }
}
