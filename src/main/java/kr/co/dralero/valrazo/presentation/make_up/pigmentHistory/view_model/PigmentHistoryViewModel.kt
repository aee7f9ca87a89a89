/*
 * Fetches the uploads on each loadHistories call and publishes them through histories.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.makeup.PigmentReviewRequestDto
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The signed-in member's pigment uploads (makeup/pigment-image-review-requests/me). */
class PigmentHistoryViewModel(private val apiService: ApiService) : BaseViewModel() {
    private val _histories = MutableLiveData<List<PigmentReviewRequestDto>>()
    val histories: LiveData<List<PigmentReviewRequestDto>> = _histories

    fun loadHistories() {
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // setting _histories.value is allowed. Null data becomes an empty list. An error sends
        // ErrorState and leaves histories unchanged.
        compositeDisposable.add(apiService.getPigmentHistories(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _histories.value = it.data.orEmpty() }, { sendEvent(ErrorState()) }))
    }
}
