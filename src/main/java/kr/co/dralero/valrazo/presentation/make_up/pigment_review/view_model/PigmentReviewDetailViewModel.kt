/*
 * Fetches one pigment review request from the API on an IO thread, then maps its image record into
 * a PigmentReviewDetailEntity on the main thread and publishes it through pigmentReview. A failed
 * call sends an ErrorState event instead. The subscription is added to the base class's
 * compositeDisposable.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pigment.PigmentImage
import pigment.PigmentReviewDetailEntity

/** The pigment review of the detail screen, loaded by its id. */
class PigmentReviewDetailViewModel(private val apiService: ApiService) : BaseViewModel() {
    /**
     * This stays unset until a response carrying data arrives; a response whose data is null
     * leaves any earlier value in place.
     */
    private val _pigmentReview = MutableLiveData<PigmentReviewDetailEntity?>()
    val pigmentReview: LiveData<PigmentReviewDetailEntity?> = _pigmentReview

    fun loadPigmentReview(pigmentReviewId: Int) {
        compositeDisposable.add(apiService.getPigmentReviewRequest(pigmentReviewId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.let { request ->
                    val image = request.image
                    // The entity carries one pigment image and blank product, brand and image-url
                    // fields. A missing writer yields id 0, empty texts and inactive.
                    _pigmentReview.value = PigmentReviewDetailEntity(
                        id = request.id,
                        productId = image.productId,
                        productName = "",
                        brandName = "",
                        productImageUrl = "",
                        writerId = image.writer?.id ?: 0,
                        writerNickname = image.writer?.nickname.orEmpty(),
                        writerPhotoUrl = image.writer?.userPhotoUrl.orEmpty(),
                        writerIsActive = image.writer?.isActive ?: false,
                        writerSkinTone = image.skinTone.description.orEmpty(),
                        pigmentImages = listOf(PigmentImage(PigmentImage.Image(image.url), image.category.description.orEmpty())),
                        rating = image.pigmentTextReview.rating,
                        goodReviewText = image.pigmentTextReview.goodText.orEmpty(),
                        badReviewText = image.pigmentTextReview.badText.orEmpty(),
                    )
                }
            }, { sendEvent(ErrorState()) }))
    }
}
