/*
 * Backs an event screen by loading category items and paged event data from EventRepository into
 * LiveData that the UI observes. loadEvents picks either one filtered paged stream or an
 * all-events stream. Each stream is cached in viewModelScope, and its subscription joins
 * compositeDisposable from BaseViewModel. Check states pair each key with a random UUID and two
 * one-shot flags. Until assignEventKeys fills them, getEventKey returns an empty string, and
 * checkEvent and markEvent return false.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.rxjava2.cachedIn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import domain.CategoryData
import base.BaseViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import state.EventCheckState
import ad.event.dto.EventItemWrapper
import androidx.paging.CombinedLoadStates
import model.EventPage

class EventViewModel(private val eventRepository: EventRepository) : BaseViewModel() {
    /**
     * Filled by loadEventTypes with postValue, so it can be updated from any thread.
     */
    private val mutablePagingLiveData: MediatorLiveData<List<CategoryData.Item>?> = MediatorLiveData<List<CategoryData.Item>?>()
    private val mutableEventPageResult = MutableLiveData<PagingData<EventItemWrapper>>()
    private val mutableLoadStateResult = MutableLiveData<EventPage?>()
    /**
     * Keyed by each item's adInfo.adId in assignEventKeys; a repeated key replaces the old state
     * with a new UUID.
     */
    private val checkStates = HashMap<Int, EventCheckState>()
    /**
     * Stays null until loadEventTypes succeeds with non-null items, so getEventId returns null
     * before then.
     */
    private var eventItems: ArrayList<CategoryData.Item>? = null
    /**
     * Nothing in this class emits to or subscribes to it; callers reach it through
     * getEventSubject.
     */
    private val eventSubject: PublishSubject<CombinedLoadStates> = PublishSubject.create()


    val pagingLiveData: LiveData<List<CategoryData.Item>?>
        get() = mutablePagingLiveData

    val eventPageLiveData: LiveData<PagingData<EventItemWrapper>>
        get() = mutableEventPageResult

    val loadStateLiveData: LiveData<EventPage?>
        get() = mutableLoadStateResult


    fun getEventSubject() = eventSubject

    fun loadEventPages(userId: String?, eventType: Int, page: Int) {
        // The callback reports the item list and total count as an EventPage on loadStateLiveData,
        // separately from the PagingData stream.
        val pageStream = eventRepository.getEvents(userId, page, eventType) { eventList, count ->
            val itemWrappers = eventList
            mutableLoadStateResult.postValue(EventPage(itemWrappers, count))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = ApiCallHelper.subscribe(
            pageStream.cachedIn(viewModelScope),
            onSuccess = { pagingData ->
                mutableEventPageResult.postValue(pagingData)
            },
            onFailure = {}
        )

        // Each call adds a new subscription without disposing earlier ones; all end when
        // compositeDisposable is cleared.
        disposable.addTo(compositeDisposable)
    }

    fun getEventId(position: Int): Int? {
        // Throws IndexOutOfBoundsException for a position outside the loaded list.
        return eventItems?.let { it[position].id }
    }

    fun getEventKey(position: Int): String {
        return checkStates[position]?.uuid.orEmpty()
    }

    /**
     * For example, after assignEventKeys stores key 7, checkEvent(7) returns true and a second
     * call returns false; unknown keys always give false.
     */
    fun checkEvent(position: Int): Boolean {
        val state = checkStates[position]
        if (state != null && !state.firstFlag) {
            state.firstFlag = true

            return true
        }

        return false
    }

    /**
     * Same one-shot rule as checkEvent but on secondFlag, so the two flags trip independently.
     */
    fun markEvent(position: Int): Boolean {
        val state = checkStates[position]
        if (state != null && !state.secondFlag) {
            state.secondFlag = true

            return true
        }

        return false
    }

    fun clearCheckStates() {
        checkStates.clear()
    }

    fun assignEventKeys(events: List<EventItemWrapper>) {
        // Wrappers with null adInfo get no key.
        for (itemWrapper in events) {
            itemWrapper.adInfo
                ?.let { checkStates.put(it.adId, EventCheckState(UUID.randomUUID().toString())) }
        }
    }

    fun loadAllEvents() {
        val allEventsStream = eventRepository.getAllEvents { eventList, count ->
            val itemWrappers = eventList
            mutableLoadStateResult.postValue(EventPage(itemWrappers, count))
        }.observeOn(AndroidSchedulers.mainThread())

        val disposable = ApiCallHelper.subscribe(
            allEventsStream.cachedIn(viewModelScope),
            onSuccess = { eventResponse ->
                val eventPages = eventResponse
                mutableEventPageResult.postValue(eventPages)
            },
            onFailure = {}
        )

        disposable.addTo(compositeDisposable)
    }

    fun loadEvents(userId: String, eventType: Int, page: Int) {
        // Type 5 loads every event instead of one filtered page stream
        if (eventType == 5) {
            loadAllEvents()
        } else {
            loadEventPages(userId, eventType, page)
        }
    }

    fun loadEventTypes() {
        val disposable = eventRepository.getEventTypes()
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                ApiCallHelper.subscribeSingle(
                    single = it,
                    onSuccess = { items ->
                        items?.let { eventItems = ArrayList(it) }
                        mutablePagingLiveData.postValue(items)
                    },
                    onFailure = {}
                )
            }


        disposable.addTo(compositeDisposable)
    }


}
