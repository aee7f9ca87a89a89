/*
 * Holds the state of one event's detail screen and loads it through EventRepository with RxJava,
 * exposing each result as read-only LiveData backed by a private MutableLiveData. loadNextPage
 * fills event, and loadEventDetail, toggleWish, onBottomButtonClick, buttonText and eventId all
 * read from that event, so it must be loaded first. Most requests show progress on subscribe and
 * hide it when the Single finishes, and each one is added to compositeDisposable. Only a failed
 * event load is reported, as ErrorEvent; the other failures are ignored.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import base.Resource
import ad.event.dto.AdEventContent
import ad.event.dto.EventParticipation
import ad.event.dto.EventStatus
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.StringLoader
import kr.co.dralero.valrazo.R
import io.reactivex.rxkotlin.addTo

class EventDetailViewModel(
    private val eventRepository: EventRepository,
    private val resourceProvider: StringLoader,
    private val getUserUseCase: GetSignedInUserUseCase,
    private val getUserIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {
    var page = 0
    /**
     * Cursor sent with page to getEvent, read only through getLastId.
     */
    private var lastId: Int? = null
    var keyword: String? = null
    @set:JvmName("setLoadingFlag") var loading = false

    fun setLastId(value: Int?) {
        lastId = value
    }

    // Ids that are not positive are treated as absent.
    fun getLastId(): Int? {
        // For example, 0 or -3 gives null and 5 gives 5, so getEvent never receives a non-positive
        // cursor.
        if (lastId == null || lastId!! <= 0) {
            return null
        }
        return lastId
    }

    private val mutableEvent = MutableLiveData<AdEventContent>()
    val event: LiveData<AdEventContent>
        get() = mutableEvent

    private val mutableFavorite = MutableLiveData<Boolean>()
    val favorite: LiveData<Boolean>
        get() = mutableFavorite

    private val mutableDetail = MutableLiveData<EventParticipation>()
    val detail: LiveData<EventParticipation>
        get() = mutableDetail

    private val mutableNavigation = MutableLiveData<Resource<EventStatus>>()
    val navigation: LiveData<Resource<EventStatus>>
        get() = mutableNavigation

    private val mutableWished = MutableLiveData<Boolean>()
    val wished: LiveData<Boolean>
        get() = mutableWished

    private val mutableWishCount = MutableLiveData<Int>()
    val wishCount: LiveData<Int>
        get() = mutableWishCount

    /**
     * Recomputed each time mutableEvent changes. OPEN and IN_PROGRESS share the apply label, and
     * CLOSED and DEFAULT share the close label. Because the when is an expression, every
     * EventStatus needs a branch.
     */
    val buttonText =
        mutableEvent.map {
            when (it.status) {
                EventStatus.OPEN, EventStatus.IN_PROGRESS -> resourceProvider.getString(R.string.event_bottom_button_apply)
                EventStatus.APPLIED -> resourceProvider.getString(R.string.event_bottom_button_view_apply)
                EventStatus.ANNOUNCED -> resourceProvider.getString(R.string.event_bottom_button_announce)
                EventStatus.CLOSED, EventStatus.DEFAULT -> resourceProvider.getString(R.string.event_bottom_button_close)
            }
        }

    /**
     * Null until an event has been posted and delivered. postValue sets the value later on the
     * main thread, so a read right after a post may still see the old event.
     */
    val eventId: Int?
        get() = mutableEvent.value?.eventId

    fun getUser() = getUserUseCase.getUser()

    /**
     * Delegates to the loaded event's isEndedBefore and answers true when no event is loaded.
     */
    fun isAvailableFor(accountId: Long): Boolean = event.value?.isEndedBefore(accountId) ?: true

    fun onBottomButtonClick() {
        // Does nothing when no event or status is loaded; otherwise the view observing navigation
        // receives the current status wrapped in a Resource.
        event.value?.status?.let { mutableNavigation.postValue(Resource(it)) }
    }

    fun loadFavorite(accountId: Long) {
        ApiCallHelper.subscribe(
                eventRepository.getFavorite(accountId),
                onSuccess = { mutableFavorite.postValue(it) },
                onError = { }
            ).addTo(compositeDisposable)
    }

    fun loadNextPage() {
        // Requests with the current page and the cursor from getLastId. doOnEvent runs on both
        // success and error, so progress is hidden either way.
        ApiCallHelper.subscribe(eventRepository.getEvent(page, getLastId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress() }
                .doOnEvent { _, _ -> hideProgress() },
                onSuccess = { mutableEvent.postValue(it) },
                onError = { sendEvent(ErrorEvent()) }).addTo(compositeDisposable)
    }

    fun loadEventDetail() {
        // Skipped entirely when no event is loaded yet, since the participation request needs its
        // id together with the user token.
        eventId?.let {
            ApiCallHelper.subscribe(
                    eventRepository.getEventParticipation(it, getUserIdUseCase.getUserToken())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe { showProgress() }
                        .doOnEvent { _, _ -> hideProgress() },
                    onSuccess = { mutableDetail.postValue(it) },
                    onError = { }
                ).addTo(compositeDisposable)
        }
    }

    fun toggleWish() {
        // The last confirmed wish state wins over the event's own flag. For example, with wished
        // unset and event.isWished true, isWish is true, so removeWish is called and on success
        // wished becomes false.
        val isWish = wished.value ?: event.value?.isWished ?: false
        val eventId = eventId ?: return
        val wishApi = if (!isWish) {
            eventRepository.addWish(getUserIdUseCase.getUserToken(), eventId)
        } else {
            eventRepository.removeWish(getUserIdUseCase.getUserToken(), eventId)
        }
        ApiCallHelper.subscribe(
                wishApi.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { showProgress() }
                    .doOnEvent { _, _ -> hideProgress() },
                onSuccess = {
                    if (it.success) {
                        mutableWished.postValue(!isWish)
                        mutableWishCount.postValue(it.wishCount)
                    }
                },
                onError = { }
            ).addTo(compositeDisposable)
    }

    /**
     * Sent through sendEvent when loadNextPage fails.
     */
    class ErrorEvent : BaseViewModel.BaseEvent()
}
