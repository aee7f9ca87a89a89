/*
 * Drives the winner screen of an ad event. applyForEvent fetches the winner content for adId, and
 * that content's mission dates and completion flag feed inPeriod, statusLabel and
 * publishMissionId. adId must be set before applyForEvent, because the notNull delegate throws on
 * an unset read. A 409 response whose body carries error code 70000 or 70001 is sent as
 * DuplicateApplyEvent, and any other failure is sent as ErrorState.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ua.ApplyResponse
import base.BaseViewModel
import com.google.gson.Gson
import ad.event.dto.AdEventWinnerContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.StringLoader
import kr.co.dralero.valrazo.R
import retrofit2.HttpException
import io.reactivex.rxkotlin.addTo

class EventWinnerViewModel(
    private val eventRepository: EventRepository,
    private val resourceProvider: StringLoader,
    private val getUserUseCase: GetSignedInUserUseCase
) : BaseViewModel() {

    companion object

    var adId: Int by Delegates.notNull()

    fun getUserName(): String? = getUserUseCase.execute()?.name

    /**
     * Null until winner content has been loaded.
     */
    fun getResubmitFlag(): Boolean? = eventWinner.value?.mission?.isCompleted

    private val mutableEventWinner = MutableLiveData<AdEventWinnerContent>()
    val eventWinner: LiveData<AdEventWinnerContent>
        get() = mutableEventWinner

    private val mutableMissionId = MutableLiveData<String>()
    val missionId: LiveData<String>
        get() = mutableMissionId

    /**
     * True only while now lies strictly between the start and end dates. It is computed when
     * eventWinner changes, not as the clock moves, and this mapped LiveData holds a value only
     * while it is observed.
     */
    val inPeriod = eventWinner.map {
        it.mission.startDate.before(Date())
            && it.mission.endDate.after(Date())
    }

    val statusLabel = eventWinner.map {
        when {
            // Branch order matters: an ended mission takes priority, then a future start shows the
            // start date formatted with the resource pattern. Only a running mission checks
            // isCompleted to choose between the resubmit and go labels.
            it.mission.endDate.before(Date()) -> resourceProvider.getString(R.string.adeventwinner_endevent)
            it.mission.startDate.after(Date()) -> {
                val pattern = resourceProvider.getString(R.string.adeventwinner_missiondate)
                val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
                dateFormat.format(it.mission.startDate)
            }
            it.mission.isCompleted -> resourceProvider.getString(R.string.adeventwinner_resubitmission)
            else -> resourceProvider.getString(R.string.adeventwinner_gomission)
        }
    }

    fun publishMissionId() {
        eventWinner.value?.mission?.let { mission ->
            if (inPeriod.value == true) { // 미션 기간 이내.
                // Nothing is posted when no winner is loaded or inPeriod is not true, including
                // when inPeriod has no value because it is unobserved.
                mutableMissionId.postValue(mission.link)
            }
        }
    }

    fun applyForEvent() {
        // doFinally hides progress after success, error or disposal.
        ApiCallHelper.subscribe(eventRepository.getEventWinner(adId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress() }
                .doFinally { hideProgress() },
                onSuccess = {
                    mutableEventWinner.postValue(checkNotNull(it.data))
                },
                onError = { throwable ->
                    extractErrorCode(throwable).let { errorCode ->
                        when (errorCode) {
                            // A null code from extractErrorCode falls to the else branch.
                            70000, 70001 -> {
                                sendEvent(DuplicateApplyEvent())
                            }
                            else -> sendEvent(BaseViewModel.ErrorState())
                        }
                    }

                }).addTo(compositeDisposable)
    }

    private fun extractErrorCode(throwable: Throwable): Int? {
        // Only an HTTP 409 is parsed: its error body is read as JSON into ApplyResponse and the
        // nested error code is returned. Other throwables, other statuses, a missing body or a
        // missing error give null.
        return if (throwable is HttpException && throwable.code() == 409) {
            throwable.response()?.errorBody()?.string()?.let {
                Gson().fromJson(it, ApplyResponse::class.java)?.error?.code
            }
        } else {
            null
        }
    }

    class DuplicateApplyEvent : BaseViewModel.BaseEvent()
}
