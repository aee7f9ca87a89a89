/*
 * Fetches related search suggestions for a query and returns them as LiveData holding an
 * ApiResult. Each call creates a fresh LiveData and starts its own request, so callers must
 * observe the instance they get back.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ih.BaseViewModel
import model.ProductPrediction
import network.api.SearchDataRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import yb.ApiResult

/**
 * 연관 검색어 ViewModel.
 */
class SearchSuggestionViewModel(private val searchRepository: SearchDataRepository) :
    BaseViewModel() {
  fun loadSuggestions(query: String): LiveData<ApiResult<List<ProductPrediction>>> {
    return MutableLiveData<ApiResult<List<ProductPrediction>>>().apply {
      // Success and failure both land in the same LiveData, as ApiResult.success or
      // ApiResult.error.
      ApiCallHelper.request(
          single = searchRepository.getSuggestions(query),
          onSuccess = { this.value = ApiResult.success(it) },
          onFail = { this.value = ApiResult.error(it) }
      )
    }
  }
}
