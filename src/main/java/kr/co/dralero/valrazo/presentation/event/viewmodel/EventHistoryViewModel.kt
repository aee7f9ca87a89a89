/*
 * Loads the event history as paged data from EventRepository and exposes it through itemsLiveData
 * for the list screen. Each loader builds an Rx paging stream, subscribes on the io scheduler,
 * observes on the main thread, caches the pages in viewModelScope, posts each PagingData to the
 * shared holder, and adds its subscription to the base class's compositeDisposable. The screen
 * pushes its adapter's load states into subject.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.rxjava2.cachedIn
import ad.event.dto.EventItemWrapper
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.subscribeBy

class EventHistoryViewModel(
    private val eventRepository: EventRepository,
    private val userIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {

    /**
     * Both loaders post to this one holder, so whichever emits last replaces the other.
     */
    private val items = MutableLiveData<PagingData<EventItemWrapper>>()
    val itemsLiveData: LiveData<PagingData<EventItemWrapper>> = items

    /** The list adapter's load states, pushed here by the screen (empty notice). */
    val subject = PublishSubject.create<CombinedLoadStates>()

    fun loadEvents(userId: String, visibleMissionComplete: Boolean) {
        // cachedIn(viewModelScope) keeps the loaded pages for the view model's scope, so
        // collecting the same PagingData again does not restart from the first page.
        eventRepository.loadEvents(userId, visibleMissionComplete)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cachedIn(viewModelScope)
            .subscribeBy({
                items.postValue(it)
            }, {})
            .addTo(compositeDisposable)
    }

    fun loadUserEvents() {
        // Same chain as loadEvents, but the user is the token from GetUserTokenUseCase, read once
        // per call, and there is no mission-complete filter.
        eventRepository.loadUserEvents(userIdUseCase.getUserToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cachedIn(viewModelScope)
            .subscribeBy({
                items.postValue(it)
            }, {})
            .addTo(compositeDisposable)
    }
}
