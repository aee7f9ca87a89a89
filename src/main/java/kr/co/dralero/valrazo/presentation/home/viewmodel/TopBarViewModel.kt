package kr.co.dralero.valrazo.presentation.home.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.intent.CartIntentFactory
import app.intent.NotificationIntentFactory
import event.ViewEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The notification tap of a tab's top bar. */
object NotificationClickEvent : ViewEvent

/** The cart tap of a tab's top bar. */
object CartClickEvent : ViewEvent

/**
 * The top bar the main tabs share (activity-scoped): the new-notification mark, the cart count,
 * and the taps on both, handed to the tab as [viewEvent] so it opens the screens.
 */
class TopBarViewModel(
    private val notificationIntentFactory: NotificationIntentFactory,
    private val cartIntentFactory: CartIntentFactory,
) : ViewModel() {
    private val _hasNewNotification = MutableStateFlow(false)
    val hasNewNotification: StateFlow<Boolean> = _hasNewNotification

    private val _cartCount = MutableStateFlow(0)
    val cartCount: StateFlow<Int> = _cartCount

    private val _viewEvent = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 1)
    val viewEvent: SharedFlow<ViewEvent> = _viewEvent

    fun onNotificationClick() {
        viewModelScope.launch { _viewEvent.emit(NotificationClickEvent) }
    }

    fun onCartClick() {
        viewModelScope.launch { _viewEvent.emit(CartClickEvent) }
    }

    fun openNotification(context: Context) {
        _hasNewNotification.value = false
        context.startActivity(notificationIntentFactory.createIntent(context))
    }

    fun openCart(context: Context) {
        context.startActivity(cartIntentFactory.createIntent(context))
    }
}
