/*
 * Backs an event detail screen: it loads one event by eventIndex, its participation status and
 * comment pages, and sends like, report and accuse requests. Most repository calls return Rx
 * streams that are moved to the main thread, wrapped with showLoading and finishLoading,
 * subscribed through ApiCallHelper.subscribeResult and tied to disposables(); their results land
 * in LiveData fields the screen observes, while requestReport and loadAccuseOptions return a fresh
 * LiveData per call. Failures either post one of the nested error effects or are dropped, leaving
 * the previous value. Web view intents are turned by mapIntent into ViewActions, and handleAction
 * re-emits each one as a ViewEffects item on actionsFlow.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.AccuseEventCommentUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import user.User
import ih.BaseMviViewModel
import ih.BaseViewModel
import app.accuse.AccuseOptionDto
import ad.event.dto.EventEntry
import ad.event.dto.EventParticipation
import ad.event.dto.EventStatus
import ad.event.dto.WishResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import qg.AccuseBeautyonCommentOptionsUseCase
import qi.Action
import qi.ViewActions
import qi.ViewEffects
import qi.ViewIntent
import qi.WebViewEvent
import ad.event.dto.EventItemWrapper as EventItem
import yb.ApiResult
import app.dto2.CommentDto as Comment
import io.reactivex.rxkotlin.addTo

class EventContentViewModel(
    private val eventRepository: EventRepository,
    private val getUserUseCase: GetSignedInUserUseCase,
    private val getUserIdUseCase: GetUserTokenUseCase,
    private val getAccuseBeautyonCommentOptionsUseCase: AccuseBeautyonCommentOptionsUseCase,
    private val accuseEventCommentUseCase: AccuseEventCommentUseCase
) : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * Must be assigned before loadEventDetail, loadEventStatus, updateLikeState, accuseComment or
     * requestReport, which all send it as it stands. Only loadEventDetail treats 0 as unset and
     * refuses to send it.
     */
    var eventIndex: Int = 0
    private val _detail = MutableLiveData<EventEntry?>()

    val detail: LiveData<EventEntry?>
        get() = _detail
    private val _result = MutableLiveData<Boolean>()

    val result: LiveData<Boolean>
        get() = _result
    private val _toggle = MutableLiveData<WishResult>()

    val toggle: LiveData<WishResult>
        get() = _toggle
    private val _report = MutableLiveData<EventParticipation>()

    val report: LiveData<EventParticipation>
        get() = _report
    private val _list = MutableLiveData<Pair<Comment, Boolean>>()

    val list: LiveData<Pair<Comment, Boolean>>
        get() = _list
    private val _comment = MutableLiveData<ApiResult<Comment>>()

    val comment: LiveData<ApiResult<Comment>>
        get() = _comment
    private val _options = MutableLiveData<List<Comment>>()

    val options: LiveData<List<Comment>>
        get() = _options

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has taken the
     * effect. An effect emitted while nothing collects is lost, not delivered later.
     */
    private val actions = MutableSharedFlow<ViewEffects>()
    val actionsFlow: SharedFlow<ViewEffects>
        get() = actions

    /**
     * Both getters call their use case on every read, so they give the use case's current answer
     * rather than a value fixed at construction.
     */
    val user: User
        get() = getUserUseCase.getUser()

    val userId: String
        get() = getUserIdUseCase.getUserToken()

    /**
     * These read whatever detail holds at the moment, so they are null until loadEventDetail
     * succeeds and change after each reload.
     */
    val eventItem: EventItem?
        get() = detail.value?.item()

    val eventName: String?
        get() = detail.value?.name()

    val eventMeta: EventStatus?
        get() = detail.value?.status()

    val eventShareUrl: String?
        get() = detail.value?.shareUrl()

    fun isLiked(id: Long): Boolean {
        // Until the detail has loaded (or when it loaded as null), every id reads as unliked, not
        // liked.
        return detail.value?.isLiked(id) ?: false
    }

    /**
     * Each call builds its own LiveData, so a caller sees only the outcome of its own request:
     * ApiResult.success with the returned flag, or ApiResult.error with the failure.
     */
    fun requestReport(optionId: Int, reason: String): LiveData<ApiResult<Boolean>> {
        val result = MutableLiveData<ApiResult<Boolean>>()
        ApiCallHelper.subscribeResult(
            accuseEventCommentUseCase.accuse(eventIndex, optionId, reason), {
                result.value = ApiResult.success(it)
            }, {
                result.value = ApiResult.error(it)
            })
        return result
    }

    /**
     * Writes the returned flag into result. Failures are ignored, so result keeps its previous
     * value.
     */
    fun fetchEventLike(uid: Long) {
        val like = eventRepository.fetchLike(uid)
        ApiCallHelper.subscribeResult(like, {
            _result.value = it
        }, {}).addTo(disposables())
    }

    fun accuseComment(optionId: Int, comment: Comment) {
        // observeOn comes before the doOn hooks so that finishLoading and the LiveData writes run
        // on the main thread. doOnEvent fires on both success and error, so the loading indicator
        // is hidden either way.
        val done = eventRepository.reportComment(eventIndex, optionId, comment.commentId)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> finishLoading() }

        ApiCallHelper.subscribeResult(done, {
            // Pairs the outcome with the comment it concerns, so the observer can tell which
            // comment the flag belongs to.
            _list.value = Pair(comment, it)
        }, {
            postEffect(AccuseErrorEffect())
        }).addTo(disposables())
    }

    fun loadEventDetail() {
        // Zero means no event was assigned, so no request is sent and the screen gets
        // LoadErrorEffect instead.
        if (eventIndex == 0) {
            AppLogger.d("이벤트 상세에서 eventIndex가 0인 경우")
            postEffect(LoadErrorEffect())
        } else {
            // The user token is fetched at call time, so a token change between loads is picked up
            // on the next reload.
            val done = eventRepository.getEventDetail(
                eventIndex, getUserIdUseCase.getUserToken(), true
            ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doOnEvent { _, _ -> finishLoading() }

            ApiCallHelper.subscribeResult(done, {
                _detail.value = it
            }, {
                postEffect(LoadErrorEffect())
            }).addTo(disposables())
        }
    }

    fun loadEventStatus() {
        val done = eventRepository.getEventParticipation(
            eventIndex, getUserIdUseCase.getUserToken()
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> finishLoading() }

        // Errors are swallowed here, so report keeps its last value and no effect is posted.
        ApiCallHelper.subscribeResult(done, {
            _report.value = it
        }, {
        }).addTo(disposables())
    }

    fun loadAccuseOptions(): LiveData<ApiResult<List<AccuseOptionDto>>> {
        val options = MutableLiveData<ApiResult<List<AccuseOptionDto>>>()
        // Collection runs in viewModelScope, so it stops when the view model is cleared. catch
        // handles only errors thrown upstream of it and turns them into ApiResult.error. Each
        // emitted list becomes ApiResult.success.
        viewModelScope.launch {
            getAccuseBeautyonCommentOptionsUseCase.getAccuseOptions()
                .catch {
                    options.value = ApiResult.error(it)
                }.collect {
                    options.value = ApiResult.success(it)
                }
        }
        return options
    }

    fun loadComments(page: Int, eventId: Int) {
        val done = eventRepository.getComments(page, eventId, 50)
        // Each page replaces options rather than appending to it, so observers see only the latest
        // page. A failed page leaves the previous one in place.
        ApiCallHelper.subscribeResult(done, {
            _options.value = it
        }, {
        }).addTo(disposables())
    }

    fun updateLikeState(state: Boolean) {
        // false sends unlikeEvent and true sends likeEvent. For example, updateLikeState(true)
        // with eventIndex 12 calls likeEvent(token, 12) and posts the returned WishResult to
        // toggle.
        val done = if (!state) eventRepository.unlikeEvent(
            getUserIdUseCase.getUserToken(),
            eventIndex
        ) else eventRepository.likeEvent(getUserIdUseCase.getUserToken(), eventIndex)
        val action = done.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> finishLoading() }
        ApiCallHelper.subscribeResult(action, {
            _toggle.value = it
        }, {
        }).addTo(disposables())
    }

    fun submitCommentReport(
        optionId: Int,
        comment: String,
        commentIndex: Int?,
        deviceInfo: String
    ) {
        val done = eventRepository.submitReport(
            optionId,
            comment,
            commentIndex,
            deviceInfo
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> finishLoading() }

        // Both outcomes go to comment, so the observer sees every result. A failure also posts
        // ReportErrorEffect as a one-off signal.
        ApiCallHelper.subscribeResult(done, {
            _comment.value = ApiResult.success(it)
        }, {
            _comment.value = ApiResult.error(it)
            postEffect(ReportErrorEffect())
        }).addTo(disposables())
    }

    /**
     * Each branch emits an effect carrying the same value the action holds. Emission is launched
     * in viewModelScope because emit suspends until collectors take the effect.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is ViewActions.BooleanAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.BooleanEffect(action.value))
                }
            }
            is ViewActions.DismissProgressAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.DismissProgressEffect)
                }
            }
            is ViewActions.DataAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.DataEffect(action.value))
                }
            }
            is ViewActions.CallbackIdOnlyAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.CallbackIdOnlyEffect(action.value))
                }
            }
            is ViewActions.CallbackAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.CallbackEffect(action.value))
                }
            }
            is ViewActions.CallbackIdAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.CallbackIdEffect(action.value))
                }
            }
            is ViewActions.SetActionBarTitleAction -> {
                viewModelScope.launch {
                    actions.emit(ViewEffects.SetActionBarTitleEffect(action.value))
                }
            }
        }
    }

    /**
     * Maps each handled WebViewEvent to the ViewActions case of the same name, keeping its value.
     * For example, CallbackEvent(v) becomes CallbackAction(v), which handleAction emits as
     * CallbackEffect(v). Any other intent yields NoAction, which has no branch in handleAction and
     * so produces no effect.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return when (intent) {
            is WebViewEvent.BooleanEvent -> ViewActions.BooleanAction(intent.value)
            is WebViewEvent.DismissProgressEvent -> ViewActions.DismissProgressAction
            is WebViewEvent.CallbackIdOnlyEvent -> ViewActions.CallbackIdOnlyAction(intent.value)
            is WebViewEvent.CallbackEvent -> ViewActions.CallbackAction(intent.value)
            is WebViewEvent.CallbackIdEvent -> ViewActions.CallbackIdAction(intent.value)
            is WebViewEvent.SetActionBarTitleEvent -> ViewActions.SetActionBarTitleAction(intent.value)
            else -> {
                ViewActions.NoAction
            }
        }
    }

    /**
     * Posted through postEffect: AccuseErrorEffect when accuseComment fails, LoadErrorEffect when
     * the detail fails to load or eventIndex is 0, and ReportErrorEffect when submitCommentReport
     * fails.
     */
    class AccuseErrorEffect : BaseViewModel.BaseEvent()
    class LoadErrorEffect : BaseViewModel.BaseEvent()
    class ReportErrorEffect : BaseViewModel.BaseEvent()
}
