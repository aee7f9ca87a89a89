/*
 * Fetches two things from CommerceApi with RxJava: a category's samples, and the goods related to
 * one sample. Requests run on the io scheduler and their results are delivered on the main thread.
 * Sample lists go to uiState and related goods go to state, each as Loading, then a result or
 * Error. Both requests share one CompositeDisposable, which onCleared clears.
 */
package kr.co.dralero.valrazo.presentation.sample.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.CommerceApi
import app.sample.SampleDto
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kr.co.dralero.valrazo.productdetail.viewmodel.fromDto
import model.Goods

/**
 * The home feed's sample goods (samples of one category code); a request opens the sample request list.
 * [state] holds one sample's goods on sale (the sample, then its related goods), which the related-goods sheet reads.
 */
class SampleGoodsViewModel(private val commerceApi: CommerceApi) : ViewModel() {

    sealed class UiState {
        object Loading : UiState()
        data class Success(val samples: List<SampleDto>) : UiState()
        object Error : UiState()
    }

    sealed class State {
        object Loading : State()
        data class Loaded(val data: RelatedGoods) : State()
        object Error : State()
    }

    /**
     * fetchRelatedGoods always fills both fields: sampleGoods is never null there, and a null
     * response list becomes empty.
     */
    data class RelatedGoods(val sampleGoods: Goods?, val goodsList: List<Goods>?)

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private var onRequestSample: (SampleDto?) -> Unit = {}
    private val disposables = CompositeDisposable()

    fun setOnRequestSampleListener(listener: (SampleDto?) -> Unit) {
        onRequestSample = listener
    }

    /** An empty list counts as not loaded: the section stays hidden. */
    fun fetchSampleGoods(categoryCode: String) {
        _uiState.value = UiState.Loading
        // An empty category code is sent as null. At most SAMPLE_COUNT samples are requested.
        disposables.add(commerceApi.getSamples(categoryCode.ifEmpty { null }, 0, null, SAMPLE_COUNT, "recent")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val samples = response.data.orEmpty()
                // An empty response is reported as Error rather than Success, which keeps the
                // section hidden.
                _uiState.value = if (samples.isEmpty()) UiState.Error else UiState.Success(samples)
            }, { _uiState.value = UiState.Error }))
    }

    /** The sample as goods, then the goods related to its goods (goods/{id}/relation-goods). */
    fun fetchRelatedGoods(sample: SampleDto) {
        _state.value = State.Loading
        // Builds the sample as goods locally, with all prices set to 0. It counts as sold out only
        // when remainCount equals 0.
        val sampleGoods = Goods(
            id = sample.goodsId, name = sample.name.orEmpty(), imageUrl = sample.imageUrl, price = 0, originalPrice = 0,
            discountRate = 0, isSoldOut = sample.remainCount == 0, isSample = true, options = emptyList(), stamp = null,
        )
        // Any error sets State.Error. Related DTOs are mapped through Goods.fromDto.
        disposables.add(commerceApi.getRelationGoods(sample.goodsId, 0, RELATED_GOODS_COUNT)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                _state.value = State.Loaded(RelatedGoods(sampleGoods, response.data.orEmpty().map { Goods.fromDto(it) }))
            }, { _state.value = State.Error }))
    }

    override fun onCleared() {
        // Disposes requests still in flight, so their callbacks cannot set LiveData after the
        // ViewModel is cleared.
        disposables.clear()
    }

    companion object {
        /**
         * Caps the number of samples per request. RELATED_GOODS_COUNT caps the related goods in
         * the same way.
         */
        private const val SAMPLE_COUNT = 10
        private const val RELATED_GOODS_COUNT = 10
    }
}
