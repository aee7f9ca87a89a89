/*
 * Fetches a product's sample review by converting the use-case result with RxConverter.toSingle
 * and subscribing through ApiCallHelper. It publishes the result to review and drives the base
 * loading flag. A failed fetch publishes an empty review, so observers receive a value either way.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import rx.RxConverter
import sample.SampleGoodsReview
import sampleusecase.GetSampleGoodsReviewUseCase

class SampleGoodsReviewViewModel(
        private val getSampleGoodsReviewUseCase: GetSampleGoodsReviewUseCase) : BaseViewModel() {

    private val mutableReview = MutableLiveData<SampleGoodsReview>()

    val review: LiveData<SampleGoodsReview> get() = mutableReview
    val loading: LiveData<Boolean> get() = isLoadingLive

    fun postEmptyReview() {
        mutableReview.value = SampleGoodsReview.empty()
    }

    fun loadReview(productId: Int) {
        // Disposes every subscription held in compositeDisposable, so an earlier load cannot
        // overwrite a newer one. Unlike dispose, clear keeps the container usable for the add
        // below.
        compositeDisposable.clear()
        // Set before subscribing; both the success and failure callbacks reset it to false.
        setLoading(true)
        val disposable =
                ApiCallHelper.subscribeApi(
                        RxConverter.toSingle(getSampleGoodsReviewUseCase.fetch(productId)),
                        {
                            mutableReview.value = it
                            setLoading(false)
                        },
                        {
                            // Failure falls back to SampleGoodsReview.empty() through the same
                            // method callers can use directly.
                            postEmptyReview()
                            setLoading(false)
                        })
        disposable.addTo(compositeDisposable)
    }
}
