/*
 * Loads FAQ groups from the use case into a StateFlow the screen collects, shows loading
 * meanwhile, and sends ErrorState when the flow fails.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import faq.GetFaqUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.Faq as FaqState

class FaqViewModel(
    private val getFaqUseCase: GetFaqUseCase
) : BaseViewModel() {

    private val mutableFaqs = MutableStateFlow<List<FaqState>>(emptyList())
    val faqs: StateFlow<List<FaqState>> = mutableFaqs

    fun observeFaqs() {
        viewModelScope.launch {
            getFaqUseCase
                .execute()
                .catch {
                    // After a failure, faqs keeps its last value, which starts as an empty list.
                    sendEvent(ErrorState())
                }
                .onStart {
                    showLoading()
                }.onCompletion {
                    // Placed after catch, so loading hides on success, failure or cancellation.
                    hideLoading()
                }.collect { groups ->
                    mutableFaqs.value = groups
                }
        }
    }
}
