package kr.co.dralero.valrazo.presentation.award.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import base.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import model.HeaderListPageDTO

/**
 * The award product list (AwardProductListActivity): one award's winning products, all or of one
 * category ([load]); a failed load is sent to [error] as an [ErrorState].
 */
class TabPosition(private val apiService: ApiService) : BaseViewModel() {

    /** A failed load, as the screen reads it ([state]). */
    class ErrorEvent(private val state: BaseEvent) {
        fun state(): BaseEvent = state
    }

    private val awardPageData = MutableLiveData<HeaderListPageDTO>()
    val awardPage: LiveData<HeaderListPageDTO> = awardPageData

    val loading: LiveData<Boolean> = isLoadingLive

    private val errorData = MutableLiveData<ErrorEvent>()
    val error: LiveData<ErrorEvent> = errorData

    /** [categoryCode] "" is every category. */
    fun load(awardIndex: Int, categoryCode: String) {
        showLoading()
        viewModelScope.launch {
            runCatching { apiService.getAwardProducts(awardIndex, categoryCode.ifEmpty { null }).await().data }
                .onSuccess { page ->
                    val award = page?.award
                    awardPageData.value = HeaderListPageDTO(
                        HeaderListPageDTO.Header(award?.name.orEmpty(), award?.year ?: 0),
                        page?.products.orEmpty()
                    )
                }
                .onFailure { errorData.value = ErrorEvent(ErrorState()) }
            hideLoading()
        }
    }
}
