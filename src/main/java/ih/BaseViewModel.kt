package ih

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

/**
 * Base of the screens' view models: one disposable bag cleared with the view model, a loading
 * flag counted over overlapping requests, and one-shot events ([BaseEvent], e.g. [ErrorState])
 * that the screen observes through [errorStateLive].
 */
abstract class BaseViewModel : ViewModel() {

    /** A one-shot event for the screen. Subclasses declare their own kinds. */
    open class BaseEvent

    /** A request failed: the screen shows its network error. */
    class ErrorState : BaseEvent()

    /** Disposed when the view model is cleared. */
    val compositeDisposable = CompositeDisposable()

    /** Same bag as [compositeDisposable]. */
    val disposables: CompositeDisposable get() = compositeDisposable

    fun compositeDisposable(): CompositeDisposable = compositeDisposable

    fun disposables(): CompositeDisposable = compositeDisposable

    /** RxJava 3 subscriptions go into the same bag, disposed with it. */
    protected fun io.reactivex.rxjava3.disposables.Disposable.addTo(
        compositeDisposable: CompositeDisposable
    ): io.reactivex.rxjava3.disposables.Disposable {
        val source = this
        compositeDisposable.add(Disposables.fromAction { source.dispose() })
        return this
    }

    private var loadingCount = 0
    private val loadingData = MutableLiveData(false)

    /** True while at least one request started by [showLoading] has not ended. */
    val isLoadingLive: LiveData<Boolean> = loadingData

    private val errorStateData = MutableLiveData<Resource<BaseEvent>>()

    /** Each event sent by [postEvent], once. */
    val errorStateLive: LiveData<Resource<BaseEvent>> = errorStateData

    /** Only the 0→1 step shows loading: overlapping requests show it once. */
    @Synchronized
    fun showLoading() {
        if (loadingCount++ == 0) loadingData.postValue(true)
    }

    /** Only the step back to 0 hides loading; extra calls are ignored. */
    @Synchronized
    fun hideLoading() {
        if (loadingCount == 0) return
        if (--loadingCount == 0) loadingData.postValue(false)
    }

    /** A request came back with nothing: its loading ends (the screen shows the empty result it was given). */
    fun showEmptyState() = hideLoading()

    fun startLoading() = showLoading()
    fun finishLoading() = hideLoading()

    /** The names WithdrawalViewModel.leaveService gives [showLoading] (its request starts) and [hideLoading] (it ended). */
    fun finishPageLoad() = showLoading()
    fun refresh() = hideLoading()

    /** Posts [event] to [errorStateLive]; safe from any thread. */
    fun postEvent(event: BaseEvent) {
        Handler(Looper.getMainLooper()).post { errorStateData.value = Resource(event) }
    }

    fun sendEvent(event: BaseEvent) = postEvent(event)
    fun postEffect(event: BaseEvent) = postEvent(event)
    fun setErrorState(event: BaseEvent = ErrorState()) = postEvent(event)

    /** Marks the last event handled, so a screen observing [errorStateLive] later does not act on it. */
    fun clearError() { errorStateData.value?.getContentIfNotHandled() }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
