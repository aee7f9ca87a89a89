package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.event.dto.EventStatus
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The total sub-tab (the benefit home): whether the app alarm is on, the statuses its events came back with, and its
 * effects, which the fragment opens, moves to another sub-tab or logs.
 */
class EventBenefitHomeViewModel : ViewModel() {

    private val _appAlarmEnabled = MutableStateFlow(false)
    val appAlarmEnabled: StateFlow<Boolean> = _appAlarmEnabled

    private val _changedFreeTrialStatuses = MutableStateFlow<Map<Int, EventStatus>>(emptyMap())
    val changedFreeTrialStatuses: StateFlow<Map<Int, EventStatus>> = _changedFreeTrialStatuses

    private val _changedEventStatuses = MutableStateFlow<Map<Int, EventStatus>>(emptyMap())
    val changedEventStatuses: StateFlow<Map<Int, EventStatus>> = _changedEventStatuses

    private val _effects = MutableSharedFlow<ViewEvent>()
    val effects: SharedFlow<ViewEvent> = _effects

    fun onIntent(intent: UserIntent) {
        when (intent) {
            UserIntent.AppAlarmEnabled -> _appAlarmEnabled.value = true
            is UserIntent.ChangeFreeTrialEventStatus ->
                _changedFreeTrialStatuses.value = _changedFreeTrialStatuses.value + (intent.id to intent.status)
            is UserIntent.ChangeEventStatus ->
                _changedEventStatuses.value = _changedEventStatuses.value + (intent.id to intent.status)
        }
    }

    sealed class UserIntent {
        object AppAlarmEnabled : UserIntent()
        data class ChangeFreeTrialEventStatus(val id: Int, val status: EventStatus) : UserIntent()
        data class ChangeEventStatus(val id: Int, val status: EventStatus) : UserIntent()
    }

    sealed class ViewEvent {
        data class OpenLink(val link: String) : ViewEvent()
        data class OpenTotalFreeTrialEvent(val eventId: Int) : ViewEvent()
        data class OpenTotalEvent(val eventId: Int) : ViewEvent()
        data class OpenDealEvent(val dealEventId: Int) : ViewEvent()
        object MoveToFreeTrialTab : ViewEvent()
        object MoveToPointTab : ViewEvent()
        data class MoveToCouponTab(val isDownloadCoupon: Boolean) : ViewEvent()
        object MoveToPromotionTab : ViewEvent()
        object MoveToEventTab : ViewEvent()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        object RequestAppAlarm : ViewEvent()
        data class BenefitItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class BenefitItemClick(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class BenefitListItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class BenefitListItemClick(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class ShoppingEventItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class ShoppingEventItemView(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class EventItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class EventItemView(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class FreeTrialEventItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class FreeTrialEventItemView(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        object RecommendationSectionImpression : ViewEvent()
        object FreeTrialSectionImpression : ViewEvent()
        object PointSectionImpression : ViewEvent()
        object CouponSectionImpression : ViewEvent()
        object PromotionSectionImpression : ViewEvent()
        object EventSectionImpression : ViewEvent()
        object AlertSectionImpression : ViewEvent()
        data class CouponDownloadClick(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        object NotificationClick : ViewEvent()
        object FreeTrialMoreClick : ViewEvent()
        object PointMoreClick : ViewEvent()
        object CouponMoreClick : ViewEvent()
        object PromotionMoreClick : ViewEvent()
        object EventMoreClick : ViewEvent()
        data class TrackBrazeTab(val tabName: String) : ViewEvent()
    }
}
