/*
 * Runs a brand search through the use case in viewModelScope and publishes each emitted result,
 * paired with the current time, to a StateFlow, setting the loading LiveData to false after each
 * result.
 */
package kr.co.dralero.valrazo.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ih.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.search.usecase.SearchBrandsUseCase
import ze.SearchResultEntity

class SearchBrandsViewModel(
    private val getSearchBrandsUseCase: SearchBrandsUseCase
) : BaseViewModel() {
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * The millisecond stamp keeps the pairs distinct, so the StateFlow, which skips a value equal
     * to its current one, still emits when a search returns an equal result.
     */
    private val mutableResults =
        MutableStateFlow(System.currentTimeMillis() to SearchResultEntity.empty())
    val results: StateFlow<Pair<Long, SearchResultEntity>?> = mutableResults

    fun searchBrands(offset: Int, keyword: String) {
        viewModelScope.launch {
            // The offset and keyword go straight to the use case, and its two middle arguments are
            // always passed as null.
            getSearchBrandsUseCase(offset, null, null, keyword)
                .catch {
                    mutableLoading.value = true
                }
                .collect {
                    mutableResults.value = System.currentTimeMillis() to it
                    mutableLoading.value = false
                }
        }
    }
}
