/*
 * Loads recommended keywords into a state flow and gives access to the user token. keywords starts
 * as an empty list and takes each list the use case emits; if the flow fails, the catch emits an
 * empty list, so observers get a list instead of an exception.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.viewModelScope
import ih.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.search.usecase.GetRecommendKeywordsUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import model.ImpressionKeyword

class KeywordsViewModel(
  private val getUserIdUseCase: GetUserTokenUseCase,
  private val getRecommendKeywordsUseCase: GetRecommendKeywordsUseCase,
) : BaseViewModel() {

  private val mutableKeywords = MutableStateFlow<List<ImpressionKeyword>>(emptyList())
  val keywords: StateFlow<List<ImpressionKeyword>> = mutableKeywords

  /**
   * Each call launches a new collection in viewModelScope, so repeated calls can run side by side
   * and the latest emission from any of them wins. Collection ends when the scope is cleared.
   */
  fun loadRecommendKeywords() {
    viewModelScope.launch {
      getRecommendKeywordsUseCase.execute(7)
        .catch { emit(emptyList()) }
        .collect { mutableKeywords.value = it }
    }
  }

  /**
   * Synchronous pass-through to the use case that touches no state of this view model.
   */
  fun getUserId(): String {
    return getUserIdUseCase.getUserToken()
  }
}
