package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the upload-complete page shows: the product whose swatch photo went up. */
class PigmentReviewUploadCompleteViewModel : ViewModel() {
    data class ViewState(val productName: String)

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    fun complete(productName: String) {
        _viewState.value = ViewState(productName)
    }
}
