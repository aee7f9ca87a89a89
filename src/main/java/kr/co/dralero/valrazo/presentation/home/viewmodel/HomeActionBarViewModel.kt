/*
 * Drives the home action bar: it holds a cart badge string, a loading flag tied to notice
 * confirmation times, and a stream of one-shot UI actions. mapIntent translates each ViewIntent
 * into an Action, and handleAction routes that Action to a cart-count fetch, a status-landing
 * observation, a notice-time update or an emitted UI event. The loading flag is recomputed from
 * noticeConfirmTime.isNeeded after every notice time is saved. openCart and openNotice log an
 * event and then start the target activity directly from the given Context.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.intent.ContextOnlyIntentFactory
import app.intent.LoginIntentFactory
import app.entity.StatusLandingEntity
import ih.BaseMviViewModel
import jg.ShoppingRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.TimeConverter
import kr.co.dralero.valrazo.domain.home.usecase.GetStatusLandingUseCase
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.presentation.retrofit.subscribe
import qi.Action
import qi.ViewIntent
import th.NoticeConfirmTime
import io.reactivex.rxkotlin.addTo

class HomeActionBarViewModel(
    private val getStatusLandingUseCase: GetStatusLandingUseCase,
    private val noticeConfirmTime: NoticeConfirmTime,
    private val shoppingRepository: ShoppingRepository,
    private val createMyNewsIntent: LoginIntentFactory,
    private val createCartIntent: ContextOnlyIntentFactory,
) : BaseMviViewModel<ViewIntent, Action>() {

    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading

    /**
     * Null means no badge should be shown; otherwise it holds the text produced by
     * formatCartBadge.
     */
    private val _cartCount = MutableStateFlow<String?>(null)
    val cartCountFlow: StateFlow<String?> = _cartCount

    /**
     * Created with no replay and no buffer, so an action emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val _uiEvents = MutableSharedFlow<Action>()
    val uiEventsFlow: SharedFlow<Action> = _uiEvents

    /**
     * Caps the badge text: null or 0 gives null, 7 gives "7", and 150 gives "99+".
     */
    private fun formatCartBadge(count: Int?): String? =
        if ((count ?: 0) > 0) {
            val rawCount = count ?: 0
            if (rawCount > 99) "99+" else rawCount.toString()
        } else {
            null
        }

    private fun fetchCartCount() {
        // A failed request clears the badge instead of keeping a stale count, and the returned
        // disposable is added to disposables alongside the view model's other subscriptions.
        subscribe(
            shoppingRepository.cartCount,
            { body -> _cartCount.value = formatCartBadge(body.count) },
            { _cartCount.value = null }
        ).addTo(disposables)
    }

    private fun emitUiEvent(action: Action) {
        // emit is a suspend call, so it runs in a coroutine on viewModelScope rather than blocking
        // the caller.
        viewModelScope.launch {
            _uiEvents.emit(action)
        }
    }

    override fun mapIntent(intent: ViewIntent): Action = when (intent) {
        ObserveStatusLandingIntent -> ObserveStatusLandingAction
        OpenCartIntent -> OpenCartAction
        OpenNoticeIntent -> OpenNoticeAction
        FetchCartCountIntent -> FetchCartCountAction
        UpdateLoadingIntent -> UpdateLoadingAction
        is UpdateNewNoticeIntent -> UpdateNewNoticeEvent(intent.time)
        else -> error("Unknown Intent : $intent")
    }

    override fun handleAction(action: Action) {
        when (action) {
            ObserveStatusLandingAction -> observeStatusLanding()
            OpenCartAction -> emitUiEvent(action)
            FetchCartCountAction -> fetchCartCount()
            OpenNoticeAction -> emitUiEvent(action)
            UpdateLoadingAction -> updateIsLoading()
            is UpdateNewNoticeEvent -> confirmNoticeTime(action.time)
        }
    }

    fun openCart(context: Context) {
        logTypedEvent(
            context,
            LogEvent.LogEventType.VIEW_CART,
            bundleOf("ui_name" to "actionbar_cart_btn")
        )
        context.startActivity(
            createCartIntent.createIntent(context)
        )
    }

    fun openNotice(context: Context) {
        logTypedEvent(
            context,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "notice_btn")
        )
        val intent = createMyNewsIntent.createIntent(context)
        // Assigning flags replaces any flags the factory set; reorder-to-front brings an existing
        // instance of the target activity forward instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        context.startActivity(intent)
    }

    fun observeStatusLanding() {
        viewModelScope.launch {
            // A failure is printed and ends this collection, so later status updates are not
            // received until this method is called again.
            getStatusLandingUseCase()
                .catch { it.printStackTrace() }
                .collect(CartCountCollector())
        }
    }

    fun updateIsLoading() {
        _isLoading.value = noticeConfirmTime.isNeeded
    }

    fun confirmNoticeTime(time: Long) {
        // The time is saved first so that isNeeded, read on the next line, already reflects it.
        noticeConfirmTime.saveConfirmTime(time)
        _isLoading.value = noticeConfirmTime.isNeeded
    }

    private inner class CartCountCollector : FlowCollector<StatusLandingEntity> {
        override suspend fun emit(value: StatusLandingEntity) {
            handleCartCount(value)
        }

        private suspend fun handleCartCount(status: StatusLandingEntity) {
            // Each status emission stores its newNoticeTime, converted to milliseconds, and then
            // refreshes the loading flag from the updated state.
            noticeConfirmTime.saveNewNoticeTime(TimeConverter.toMillis(status.newNoticeTime))
            _isLoading.value = noticeConfirmTime.isNeeded
        }
    }

}
