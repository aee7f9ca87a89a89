/*
 * Loads a booth campaign screen's data through use-case observables, each subscribed with
 * ApiCallHelper and added to compositeDisposable so that it is disposed with the ViewModel, and
 * pushes the results into read-only LiveData. quameBexId is shared state: it starts from the
 * remote config tab, setQuameBexInfo or a successful loadQuameBex overwrites it, and loadQuameBex,
 * loadPrizesDraw and updateUserProperty read it. Call setQuameBexInfo before loading if the id
 * must differ from the remote config value. Web view bridge events become either screen events on
 * viewEvent or MVI actions that handleAction emits as effects on actions. HTTP 409 failures are
 * parsed into MetaInfoError events.
 */
package kr.co.dralero.valrazo.presentation.quamebex.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import ih.BaseMviViewModel
import ih.BaseViewModel
import ih.Resource
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import com.google.gson.JsonObject
import model.PopupStoreShareData
import model.PopupStoreWebEvent
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.FetchNoticesUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import app.quamebex.AnimationType
import app.quamebex.HomeQuameBexBannerEntity
import app.quamebex.QuameBexMetaInfoEntity
import app.quamebex.QuameBexTabEntity
import app.quamebex.PrizesDraw
import app.quamebex.ShareMetaInfoEntity
import nf.HomeQuameBexBannerUseCase
import nf.QuameBexMetaInfoUseCase
import nf.PrizesDrawUseCase
import nf.ShareMetaInfoUseCase
import nf.UpdateUserPropertyUseCase
import rx.convert
import qi.Action
import qi.QuameBexAction
import qi.QuameBexEffect
import qi.ViewIntent
import qi.WebViewEvent
import retrofit2.HttpException
import ua.ApplyResponse

class QuameBexViewModel(
    private val getQuameBexMetaInfoUseCase: QuameBexMetaInfoUseCase,
    val userAuthenticationUseCase: FetchNoticesUseCase,
    private val prizesDrawUseCase: PrizesDrawUseCase,
    private val getHomeQuameBexBannerUseCase: HomeQuameBexBannerUseCase,
    private val getShareMetaInfoUseCase: ShareMetaInfoUseCase,
    private val updateUserPropertyUseCase: UpdateUserPropertyUseCase,
) : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * SKELETON_LOADING is set only by a non-refresh loadQuameBex, and CLOSE only when loadQuameBex
     * fails with conflict code 71000. LOADING and VIEW bracket the other loads.
     */
    enum class ViewState {
        LOADING,
        VIEW,
        CLOSE,
        SKELETON_LOADING,
    }

    /**
     * Built only by parseConflictError from a parsed 409 body and delivered through sendEvent.
     * Both fields are nullable because they come straight from that Gson result.
     */
    data class MetaInfoError(
        val code: Int?,
        val message: String?,
    ) : BaseViewModel.BaseEvent()

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * effect, and an effect emitted while nothing collects is dropped.
     */
    private val mutableActions = MutableSharedFlow<QuameBexEffect>()
    val actions: SharedFlow<QuameBexEffect> = mutableActions

    private val quameBexLiveData = MutableLiveData<QuameBexMetaInfoEntity>()
    val quameBexLiveDataReadOnly: LiveData<QuameBexMetaInfoEntity> = quameBexLiveData

    private val viewStateLiveData = MutableLiveData<ViewState>()
    val viewStateReadOnly: LiveData<ViewState> = viewStateLiveData

    private val refreshingLiveData = MutableLiveData<Resource<Boolean>>()
    val refreshingReadOnly: LiveData<Resource<Boolean>> = refreshingLiveData

    private val prizesDrawLiveData = MutableLiveData<PrizesDraw>()
    val prizesDrawReadOnly: LiveData<PrizesDraw> = prizesDrawLiveData

    private val shareMetaInfoLiveData = MutableLiveData<HomeQuameBexBannerEntity>()
    val shareMetaInfoReadOnly: LiveData<HomeQuameBexBannerEntity> = shareMetaInfoLiveData

    private val boothInfoLiveData = MutableLiveData<ShareMetaInfoEntity>()
    val boothInfoReadOnly: LiveData<ShareMetaInfoEntity> = boothInfoLiveData

    /**
     * Forced during construction, because quameBexId, quameBexName and animationType read it
     * as initial values, so the remote config tab is read once per ViewModel.
     */
    private val sessionInfo: QuameBexTabEntity by lazy {
        RemoteConfigManager.getQuameBexTab()
    }

    var quameBexId = sessionInfo.quameBexId

    var quameBexName: String? = sessionInfo.loadingImageUrl
        private set

    private var animationType = sessionInfo.animationType

    /**
     * Stays true until the first successful loadQuameBex, because setQuameBexInfo does not fill
     * the meta info.
     */
    fun isQuameBexInfoNull() = quameBexLiveData.value == null

    fun loadShareMetaInfo() {
        // Skips the request entirely, leaving shareMetaInfo at its last value, when the remote
        // entrance switch is off or the tab lists no brand ids.
        if (!RemoteConfigManager.isDisplayHomeQuamebexEntranceOnOff() || sessionInfo.brandIds.isEmpty()) {
            return
        }

        val observable = getHomeQuameBexBannerUseCase.getHomeQuameBexBanners(
            ids = sessionInfo.brandIds
        )
        val disposable = ApiCallHelper.subscribe(
            observable = observable.convert(),
            func = {
                shareMetaInfoLiveData.value = it
            },
            handleError = {
                parseConflictError(it)
            }
        )
        disposable.addTo(compositeDisposable())
    }

    fun loadQuameBex(refreshMetaInfo: Boolean) {
        val observable = getQuameBexMetaInfoUseCase.getQuameBexMetaInfo(quameBexId)
            .doOnSubscribe {
                // postValue queues the state for the main thread, so it is allowed from whatever
                // thread the subscription happens on.
                viewStateLiveData.postValue(if (refreshMetaInfo) {
                    ViewState.LOADING
                } else {
                    ViewState.SKELETON_LOADING
                })
            }
        val disposable = ApiCallHelper.subscribe(
            observable = observable,
            func = {
                quameBexId = it.id
                quameBexLiveData.value = it
                viewStateLiveData.value = ViewState.VIEW
            },
            handleError = {
                parseConflictError(it)?.let { errorCode ->
                    errorCode.takeIf { it == 71000 }?.let {
                        viewStateLiveData.value = ViewState.CLOSE
                    }
                }
            }
        )
        disposable.addTo(compositeDisposable())
    }

    fun loadBooth(boothId: String) {
        val observable = getShareMetaInfoUseCase.getShareMetaInfo(id = boothId)
        // Errors are swallowed, so a failed booth load keeps the previously shown booth.
        val disposable = ApiCallHelper.subscribe(
            observable = observable,
            func = {
                boothInfoLiveData.value = it
            },
            handleError = { }
        )
        disposable.addTo(compositeDisposable())
    }

    fun loadUserAuthentication() {
        // doFinally posts VIEW after success, error or disposal, so the loading state never
        // outlives the request.
        val observable = userAuthenticationUseCase.fetchNotices().toObservable()
            .doOnSubscribe { viewStateLiveData.postValue(ViewState.LOADING) }
            .doFinally { viewStateLiveData.postValue(ViewState.VIEW) }
        val disposable = ApiCallHelper.subscribe(
            observable = observable.convert(),
            func = {
                refreshingLiveData.value = Resource(it)
            },
            handleError = {
                refreshingLiveData.value = Resource(false)
            }
        )
        disposable.addTo(compositeDisposable())
    }

    fun loadPrizesDraw() {
        // Uses whatever quameBexId holds at call time, so call it after loadQuameBex or
        // setQuameBexInfo if the server or caller id is wanted.
        val observable = prizesDrawUseCase.getPrizesDraw(quameBexId)
            .doOnSubscribe {
                viewStateLiveData.postValue(ViewState.LOADING)
            }
            .doFinally { viewStateLiveData.postValue(ViewState.VIEW) }
        val disposable = ApiCallHelper.subscribe(
            observable = observable,
            func = {
                prizesDrawLiveData.value = it
            },
            handleError = {
                parseConflictError(it)
            }
        )
        disposable.addTo(compositeDisposable())
    }

    fun setQuameBexInfo(
        id: String,
        name: String?,
        animationType: AnimationType,
    ) {
        // Overrides the remote config defaults, though a successful loadQuameBex replaces the id
        // again.
        this.quameBexId = id
        // The only place besides the initial remote config value where quameBexName changes, which
        // is why its setter is private.
        this.quameBexName = name
        this.animationType = animationType
    }

    fun updateUserProperty() {
        val observable = updateUserPropertyUseCase.updateUserProperty(quameBexId)
        // Fire-and-forget: neither the result nor a failure touches any LiveData or event.
        val disposable = ApiCallHelper.subscribeSilently(
            observable = observable,
            func = {},
            handleError = {}
        )
        disposable.addTo(compositeDisposable())
    }

    /** The booth web page's (QuameBexWebActivity) screen events, from its web view's bridge through [dispatchIntent]. */
    private val mutableViewEvent = MutableSharedFlow<PopupStoreWebEvent>(extraBufferCapacity = 8)
    val viewEvent: SharedFlow<PopupStoreWebEvent> = mutableViewEvent

    /**
     * The booth page's bridge events: share {url, message, callbackId}, the progress and the title become the page's
     * screen events; the others go the store's way ([processIntent]).
     */
    fun dispatchIntent(event: WebViewEvent) {
        // For example, a ShareLink value of {"url":"u","message":null} becomes Share("u", null,
        // null). A malformed string or one without a non-null url yields null and is handed to
        // processIntent, where mapIntent turns ShareLink into NoOpAction. ShowProgressEvent maps
        // true to ShowLoading and false to HideLoading.
        val webEvent = when (event) {
            is WebViewEvent.ShareLink -> runCatching { Gson().fromJson(event.value, JsonObject::class.java) }.getOrNull()
                ?.takeIf { it.has("url") && !it["url"].isJsonNull }
                ?.let { PopupStoreWebEvent.Share(PopupStoreShareData(it["url"].asString, it["message"]?.takeUnless { m -> m.isJsonNull }?.asString, it["callbackId"]?.takeUnless { c -> c.isJsonNull }?.asString)) }
            is WebViewEvent.ShowProgressEvent -> if (event.value) PopupStoreWebEvent.ShowLoading else PopupStoreWebEvent.HideLoading
            is WebViewEvent.DismissProgressEvent -> PopupStoreWebEvent.HideLoading
            is WebViewEvent.SetActionBarTitleEvent -> PopupStoreWebEvent.SetTitle(event.value)
            else -> null
        }
        // tryEmit never suspends. With the buffer of 8 full of events that collectors have not
        // taken, it returns false and the event is lost.
        if (webEvent != null) mutableViewEvent.tryEmit(webEvent) else processIntent(event)
    }

    override fun handleAction(action: Action) {
        // Each effect is emitted from its own viewModelScope coroutine because emit suspends.
        // Pending emits are cancelled when the ViewModel is cleared.
        when (action) {
            is QuameBexAction.BoothSelectedAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.BoothSelectedEffect(action.value))
            }

            is QuameBexAction.BooleanAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.BooleanEffect(action.value))
            }

            is QuameBexAction.DismissProgressAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.DismissProgressEffect)
            }

            is QuameBexAction.CallbackIdOnlyAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.CallbackIdOnlyEffect(action.value))
            }

            is QuameBexAction.CallbackAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.CallbackEffect(action.value))
            }

            is QuameBexAction.CallbackIdAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.CallbackIdEffect(action.value))
            }

            is QuameBexAction.SetActionBarTitleAction -> viewModelScope.launch {
                mutableActions.emit(QuameBexEffect.SetActionBarTitleEffect(action.value))
            }

            else -> {}
        }
    }

    override fun mapIntent(intent: ViewIntent): Action {
        // Each bridge event maps to the action of the same shape, carrying its value unchanged.
        // Every other intent becomes NoOpAction.
        return when (intent) {
            is WebViewEvent.BoothSelectedEvent -> QuameBexAction.BoothSelectedAction(intent.value)
            is WebViewEvent.BooleanEvent -> QuameBexAction.BooleanAction(intent.value)
            is WebViewEvent.DismissProgressEvent -> QuameBexAction.DismissProgressAction
            is WebViewEvent.CallbackIdOnlyEvent -> QuameBexAction.CallbackIdOnlyAction(intent.value)
            is WebViewEvent.CallbackEvent -> QuameBexAction.CallbackAction(intent.value)
            is WebViewEvent.CallbackIdEvent -> QuameBexAction.CallbackIdAction(intent.value)
            is WebViewEvent.SetActionBarTitleEvent -> QuameBexAction.SetActionBarTitleAction(intent.value)

            else -> QuameBexAction.NoOpAction
        }
    }

    // For an HTTP 409 with a parsable error body, sends a MetaInfoError and returns its code
    private fun parseConflictError(e: Throwable): Int? {
        // Any non-HTTP failure, any status other than 409, or a missing response or error body
        // falls through to clearError and returns null.
        if (e is HttpException) {
            val exception = e
            if (exception.code() == 409) {
                val response = exception.response()
                if (response != null) {
                    val responseBody = response.errorBody()
                    if (responseBody != null) {
                        // string() reads and consumes the body, so it can be read only once per
                        // response.
                        val errorBody = responseBody.string()
                        errorBody?.let {
                            // Gson returns null for an empty body, which skips the event and
                            // reaches clearError as well.
                            val errorResult = Gson().fromJson(errorBody, ApplyResponse::class.java)
                            errorResult?.let {
                                sendEvent(
                                    MetaInfoError(
                                        code = it.error.code,
                                        message = it.error.message,
                                    )
                                )
                                // loadQuameBex compares this code against 71000.
                                return it.error.code
                            }
                        }
                    }
                }
            }
        }
        // Reached for every failure that did not return a code above, including a 409 whose body
        // parsed to null.
        clearError()
        return null
    }
}
