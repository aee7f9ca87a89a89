/*
 * Loads the current user's events, always passing 1 as the second argument, and tracks whether
 * more may exist. loadEvents first clears earlier requests, then calls ApiCallHelper with the user
 * id from UserDao. On success it stores the list and sets hasMore; on failure it logs and sets
 * hasMore to true. resetEvents restores an empty list with more to fetch.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import database.UserDao
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import timber.log.Timber

internal class EventViewModel(
    private val eventRepository: EventRepository,
    private val userDao: UserDao
) : BaseViewModel() {

    private val eventListData = MutableLiveData<List<Any>>()
    val eventList: LiveData<List<Any>> = eventListData

    private val hasMoreData = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = hasMoreData

    fun resetEvents() {
        eventListData.value = listOf()
        hasMoreData.value = true
    }

    fun clearRequests() {
        compositeDisposable().clear()
    }

    fun loadEvents(forceNetwork: Boolean) {
        // Clearing disposes any load still in flight, so an older response cannot overwrite the
        // newer one.
        clearRequests()

        ApiCallHelper.execute(eventRepository.getUserEvents(userDao.userId.toString(), 1), {
            eventListData.value = it
            // A null list counts as 0, so 2 events give false and 3 give true.
            hasMoreData.value = (it?.size ?: 0) >= MIN_EVENT_COUNT
        }, {
            Timber.e(it)
            hasMoreData.postValue(true)
        }).addTo(compositeDisposable())
    }

    fun hasEnoughEvents(): Boolean = eventList.value.hasMinimumCount()

    companion object {
        private const val MIN_EVENT_COUNT = 3
        fun List<Any>?.hasMinimumCount(): Boolean =
            MIN_EVENT_COUNT <= (this?.size ?: 0)
    }
}
