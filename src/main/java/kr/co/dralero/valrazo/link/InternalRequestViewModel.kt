package kr.co.dralero.valrazo.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.api.CommerceApi
import app.reward.PointRequest
import ih.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import kr.co.dralero.valrazo.presentation.util.StringLoader
import retrofit2.HttpException
import ua.toApplyResponse
import kr.co.dralero.valrazo.R

/**
 * The requests that request:// links make without a screen of their own (InternalRequestActivity):
 * a point event's points, a coupon download, a point preset's points, the pigment review event and
 * the identity check. Each answer goes to the one live value the screen shows it by.
 */
class InternalRequestViewModel(
    private val apiService: ApiService,
    private val commerceApi: CommerceApi,
    private val strings: StringLoader,
    private val applicationId: String,
) : BaseViewModel() {

    /** The result of a point event: [shouldShow] when it was a first-purchase point, the server's [message]. */
    data class MessageResult(val shouldShow: Boolean, val success: Boolean?, val message: String)

    /** The request failed for a reason the screen only logs. */
    class Failure(val error: Throwable) : BaseViewModel.BaseEvent()

    /** The member may not take part (blocked by the server). */
    class BlackListed : BaseViewModel.BaseEvent()

    /** The member has reached the upload limit of the event. */
    class UploadLimitExceeded : BaseViewModel.BaseEvent()

    /** No answer came: the member is asked to try again. */
    class RetryRequired : BaseViewModel.BaseEvent()

    /** True while a request is on its way (the screen shows its spinner). */
    val loggedIn: LiveData<Boolean> = isLoadingLive

    private val _messageResult = MutableLiveData<MessageResult>()
    val messageResult: LiveData<MessageResult> = _messageResult

    private val _couponDownload = MutableLiveData<String>()
    /** The downloaded coupon's id in the member's coupon box. */
    val couponDownload: LiveData<String> = _couponDownload

    private val _errorMessage = MutableLiveData<String>()
    /** The server's message when it refused the request (already received, unknown coupon...). */
    val errorMessage: LiveData<String> = _errorMessage

    val baseEvents = errorStateLive

    private val _pigmentReviewWriteOpened = MutableLiveData<Boolean>()
    val pigmentReviewWriteOpened: LiveData<Boolean> = _pigmentReviewWriteOpened

    private val _authenticationChecked = MutableLiveData<Boolean>()
    /** Whether the member's identity is already checked (false: the check screen opens). */
    val authenticationChecked: LiveData<Boolean> = _authenticationChecked

    private val _pointReceived = MutableLiveData<Int>()
    /** The points a preset gave. */
    val pointReceived: LiveData<Int> = _pointReceived

    fun receivePointEvent(eventId: String, deviceId: String, userId: Int?) {
        if (userId == null) {
            _errorMessage.value = strings.getString(R.string.internal_request_login_required)
            return
        }
        call(apiService.redeemPoints(userId.toString(), PointRequest(eventId, deviceId, applicationId, false))) {
            _messageResult.value = MessageResult(false, it.success, it.message.orEmpty())
        }
    }

    fun downloadCoupon(couponId: String) {
        call(commerceApi.downloadCoupon(couponId).toRx2()) {
            _couponDownload.value = it.data?.userCouponId
        }
    }

    fun savePointPreset(pointPresetId: Int) {
        call(apiService.savePointPreset(pointPresetId)) {
            _pointReceived.value = it.data?.savedPoint ?: 0
        }
    }

    /** The app keeps no identity-check state of its own: the check screen is opened. */
    fun requestAuthentication() {
        _authenticationChecked.value = false
    }

    fun participatePigmentReview() {
        _pigmentReviewWriteOpened.value = true
    }

    fun retryTitle(): String = strings.getString(R.string.internal_request_retry_title)

    fun retryMessage(): String = strings.getString(R.string.internal_request_retry_message)

    /** The commerce API answers RxJava 3 Singles; the requests here run on RxJava 2. */
    private fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toRx2(): Single<T> = Single.create { emitter ->
        val request = subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        emitter.setCancellable { request.dispose() }
    }

    private fun <T : Any> call(single: Single<T>, onSuccess: (T) -> Unit) {
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ onSuccess(it) }) { error ->
                val message = error.toApplyResponse()?.error?.message
                when {
                    error is HttpException && error.code() == HttpURLConnection.HTTP_FORBIDDEN -> postEvent(BlackListed())
                    error is HttpException && message != null -> _errorMessage.setValue(message)
                    error is IOException -> postEvent(RetryRequired())
                    else -> postEvent(Failure(error))
                }
            }
            .addTo(compositeDisposable)
    }
}
