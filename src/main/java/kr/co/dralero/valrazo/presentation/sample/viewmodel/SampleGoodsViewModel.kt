package kr.co.dralero.valrazo.presentation.sample.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.CommerceApi
import app.sample.SampleDto
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The home feed's sample goods (samples of one category code); a request opens the sample request list. */
class SampleGoodsViewModel(private val commerceApi: CommerceApi) : ViewModel() {

    sealed class UiState {
        object Loading : UiState()
        data class Success(val samples: List<SampleDto>) : UiState()
        object Error : UiState()
    }

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private var onRequestSample: (SampleDto?) -> Unit = {}
    private val disposables = CompositeDisposable()

    fun setOnRequestSampleListener(listener: (SampleDto?) -> Unit) {
        onRequestSample = listener
    }

    /** An empty list counts as not loaded: the section stays hidden. */
    fun fetchSampleGoods(categoryCode: String) {
        _uiState.value = UiState.Loading
        disposables.add(commerceApi.getSamples(categoryCode.ifEmpty { null }, 0, null, SAMPLE_COUNT, "recent")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val samples = response.data.orEmpty()
                _uiState.value = if (samples.isEmpty()) UiState.Error else UiState.Success(samples)
            }, { _uiState.value = UiState.Error }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val SAMPLE_COUNT = 10
    }
}
