/*
 * Loads events for the event screens in two ways: RxJava repository calls whose results are posted
 * to LiveData on the main thread, and a Paging pager of wished events cached in the view model's
 * scope. A map of check states, filled by assignUuids, backs the uuid lookups and the two one-shot
 * flags. Until assignUuids runs, those lookups give an empty string or false. Subscriptions are
 * added to the base class's compositeDisposable.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import base.BaseViewModel
import ad.event.dto.EventEntry
import ad.event.dto.EventItemWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventPagingSource
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import state.EventCheckState
import user.User

class EventListViewModel(
    private val eventRepository: EventRepository,
    private val getUserUseCase: GetSignedInUserUseCase,
    private val userIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {

    private var selectedId: Int? = null

    private val eventsState = MutableLiveData<List<EventEntry>>()

    val events: LiveData<List<EventEntry>> = eventsState

    /**
     * Keyed by the eventIndex of each event passed to assignUuids; a repeat index replaces the
     * state and resets its flags.
     */
    private val itemStates: MutableMap<Int, EventCheckState> = hashMapOf()

    private val eventListState = MutableLiveData<List<EventItemWrapper>>()

    /** The other events of the list of the event of [loadEventPage] (the apply-complete page's recommendations). */
    val eventList: LiveData<List<EventItemWrapper>> = eventListState

    /**
     * Makes two calls in sequence, each with the current user token: the event by member id, then
     * every event of its listType. For example, event 7 in a list with ids 5, 7 and 9 posts [5,
     * 9].
     */
    fun loadEventPage(memberId: Int) {
        // Loading shows on subscribe and hides on either success or error. The event id is kept,
        // and the other events of its list are posted to eventList.
        val disposable = eventRepository.getEvent(memberId, userIdUseCase.getUserToken())
            .flatMap { event -> eventRepository.getEvents(userIdUseCase.getUserToken(), event.listType).map { rows -> event.eventIndex to rows.filter { it.id != event.eventIndex } } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> hideLoading() }

        // On error only an ErrorEvent is emitted; selectedId and eventList keep their previous
        // values.
        ApiCallHelper.subscribe(
            disposable,
            { (id, others) -> selectedId = id; eventListState.value = others },
            { emitEvent(BaseViewModel.ErrorEvent()) }
        ).addTo(compositeDisposable)
    }

    fun loadUserEvents(userId: String) {
        // Always asks for page 1, and shows no loading indicator.
        val disposable = eventRepository.getUserEvents(userId, 1)
            .observeOn(AndroidSchedulers.mainThread())

        ApiCallHelper.subscribe(
            disposable,
            { eventsState.value = it },
            { emitEvent(BaseViewModel.ErrorState()) }
        ).addTo(compositeDisposable)
    }

    /**
     * A PublishSubject keeps no past value, so listeners see only the states pushed after they
     * subscribe.
     */
    private val loadStates = PublishSubject.create<CombinedLoadStates>()

    private val wishEvents = MutableLiveData<PagingData<EventItemWrapper>>()

    /** The load states of the list's adapter, which the screen pushes here and listens to (scroll to top, empty notice). */
    fun subject(): PublishSubject<CombinedLoadStates> = loadStates

    /** The pages of the member's wished events. */
    fun pagingData(): LiveData<PagingData<EventItemWrapper>> = wishEvents

    fun loadWishEvents() {
        val userId = userIdUseCase.getUserToken()
        // Each call launches another collector writing to the same LiveData; it ends only when
        // viewModelScope is cancelled.
        viewModelScope.launch {
            Pager(PagingConfig(PAGE_SIZE)) {
                // The token is read once per loadWishEvents call and reused for every page the
                // source requests.
                EventPagingSource { shown, limit -> eventRepository.getWishEvents(userId, shown, limit) }
            }.flow.cachedIn(viewModelScope).collectLatest { wishEvents.value = it }
        }
    }

    fun getUuid(position: Int): String {
        // An unknown position gives an empty string, not null.
        return itemStates[position]?.uuid ?: ""
    }

    fun getUser(): User {
        return getUserUseCase.getUser()
    }

    // Returns true only the first time for a known item and marks it as consumed.
    fun consumeFirstFlag(position: Int): Boolean {
        val state = itemStates[position] ?: return false
        val isFirstCheck = !state.firstFlag
        if (isFirstCheck) {
            state.firstFlag = true
        }
        return isFirstCheck
    }

    /**
     * Same one-shot rule as consumeFirstFlag, on its own flag: true once, then false on later
     * calls for that state.
     */
    fun consumeSecondFlag(position: Int): Boolean {
        val state = itemStates[position] ?: return false
        val isSecondCheck = !state.secondFlag
        if (isSecondCheck) {
            state.secondFlag = true
        }
        return isSecondCheck
    }

    fun assignUuids(events: List<EventItemWrapper>) {
        // map is used only for its side effect, and items whose event is null get no state.
        events.map {
            it.event?.run {
                itemStates.put(eventIndex, EventCheckState(UUID.randomUUID().toString()))
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
