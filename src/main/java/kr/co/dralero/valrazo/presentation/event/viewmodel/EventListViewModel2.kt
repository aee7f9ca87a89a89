package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.rxjava2.cachedIn
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.subscribeBy

class EventListViewModel2(
    private val eventRepository: EventRepository,
    private val userIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {

    /**
     * Both loaders post to this one holder, so whichever emits last replaces the other.
     */
    private val items = MutableLiveData<Any>()
    val itemsLiveData: LiveData<Any> = items

    private val subject = PublishSubject.create<Any>()

    fun loadEvents(userId: String, visibleMissionComplete: Boolean) {
        eventRepository.loadEvents(userId, visibleMissionComplete)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cachedIn(viewModelScope)
            .subscribeBy({
                items.p(it)
            }, {})
            .addTo(compositeDisposable)
    }

    fun loadUserEvents() {
        eventRepository.loadUserEvents(userIdUseCase.getUserToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cachedIn(viewModelScope)
            .subscribeBy({
                items.p(it)
            }, {})
            .addTo(compositeDisposable)
    }

    fun getSubject() = subject
}
