package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import qi.ViewIntent
import web.UiMarker

/**
 * The benefit tab's web view and coupon state: what the page and the tab send ([sendEffect]), the coupon type to show,
 * and the requests the fragment answers ([sideEffects]) or opens and logs ([viewEvent]).
 */
class EventBenefitMainViewModel : ViewModel() {

    private val _couponType = MutableStateFlow(CouponType.DOWNLOAD_COUPON)
    val couponType: StateFlow<CouponType> = _couponType

    private val _viewEvent = MutableSharedFlow<ViewEvent>()
    val viewEvent: SharedFlow<ViewEvent> = _viewEvent

    private val _sideEffects = MutableSharedFlow<UiMarker>()
    val sideEffects: SharedFlow<UiMarker> = _sideEffects

    fun sendEffect(intent: ViewIntent) {
        when (intent) {
            is UserIntent.SelectCouponType -> _couponType.value = intent.couponType
            else -> Unit
        }
    }

    enum class CouponType {
        DOWNLOAD_COUPON,
        RETENTION_COUPON,
    }

    sealed class UserIntent : ViewIntent {
        data class SelectCouponType(val couponType: CouponType) : UserIntent()
    }

    sealed class ViewEvent {
        data class OpenLink(val link: String) : ViewEvent()
        data class BenefitItemImpression(val tabName: String, val id: Int) : ViewEvent()
        data class BenefitItemClick(val tabName: String, val id: Int) : ViewEvent()
        data class TrackBrazeTab(val tabName: String) : ViewEvent()
    }
}
