package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.ObserveSettingsUseCase
import mvi.UiAction
import mvi.UiState

/**
 * MVI view model for the event screen. All input arrives through handleAction. Lasting screen data
 * lives in the StateFlows below, and one-shot navigation and tracking signals go out through
 * eventChannel.
 */
class EventViewModelContract(
    val getUserTokenUseCase: GetUserTokenUseCase,
    val observeSettingsUseCase: ObserveSettingsUseCase,
) : BaseMviViewModel() {

    /**
     * Each private-style MutableStateFlow is paired with a read-only view from asStateFlow.
     * Collectors of that view cannot cast it back to a mutable flow and write to it.
     */
    val _pointState = MutableStateFlow(PointState())
    val pointState: StateFlow<PointState> = _pointState.asStateFlow()
    val _benefitCouponState = MutableStateFlow(BenefitCouponState())
    val benefitCouponState: StateFlow<BenefitCouponState> = _benefitCouponState.asStateFlow()
    val _freeTrialRefreshState = MutableStateFlow(RefreshState())
    val freeTrialRefreshState: StateFlow<RefreshState> = _freeTrialRefreshState.asStateFlow()
    val _dealRefreshState = MutableStateFlow(RefreshState())
    val dealRefreshState: StateFlow<RefreshState> = _dealRefreshState.asStateFlow()
    val _pushSubscriptionState = MutableStateFlow(PushSubscriptionState())
    val pushSubscriptionState: StateFlow<PushSubscriptionState> = _pushSubscriptionState.asStateFlow()
    val _eventListState = MutableStateFlow(EventListState())
    /**
     * One-shot actions go through a SharedFlow rather than a StateFlow. This way, emitting an
     * action equal to the previous one is delivered again instead of being merged away.
     */
    val eventChannel: SharedFlow<EventAction> = _eventChannel.asSharedFlow()
    val eventListState: StateFlow<EventListState> = _eventListState.asStateFlow()
    val _eventStatusState = MutableStateFlow(EventStatusState())
    val eventStatusState: StateFlow<EventStatusState> = _eventStatusState.asStateFlow()

    companion object

    /**
     * Shared shape for states that report loading and error separately. A screen can read both
     * flags without knowing the concrete state type.
     */
    interface LoadableState : UiState {
        val isError: Boolean
        val isLoading: Boolean
    }

    /**
     * This function never suspends. Each branch either updates a state flow on the spot or
     * launches a coroutine in viewModelScope, and all of those coroutines are cancelled when the
     * view model is cleared.
     */
    override fun handleAction(action: UiAction) {
        when (action) {
            is Action.LoadPoint -> {
                // Every load action starts a new coroutine. Sending the same action twice runs two
                // collections side by side, and the earlier one is not cancelled.
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getPointUseCase()) { }) { }) { }
                        .collect { }
                }
            }
            is Action.LoadEventContent -> {
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getTotalFreeTrialEventUseCase(0, "in_progress", 0, 5)) { }) { }) { }
                        .collect { }
                }
            }
            is Action.RetryLoad -> {
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getTotalEventUseCase(0, 5, null)) { }) { }) { }
                        .collect { }
                }
            }
            is Action.LoadBenefitCoupon -> {
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getBenefitCouponUseCase()) { }) { }) { }
                        .collect { }
                }
            }
            is Action.Refresh -> {
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getTotalDealEventPlanningsUseCase(0, 3)) { }) { }) { }
                        .collect { }
                }
            }
            is Action.LoadInProgressEvents -> {
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getInProgressEventUseCase(0, "in_progress", 0, 10)) { }) { }) { }
                        .collect { }
                }
            }
            is Action.LoadPushSubscription -> {
                viewModelScope.launch {
                    h_2.f(h_2.O(h_2.Q(getPushSubscriptionUseCase()) { }) { }) { }
                        .collect { }
                }
            }
            is Action.LoadEventStatus -> {
                viewModelScope.launch {
                    h_2.f(getEventStatusUseCase(userInfoProvider.getUserId().toInt(), eventId)) { }
                        .collect { }
                }
            }
            is Action.Idle -> {
                resetAllUseCases()
            }
            is Action.ChangeEventStatus -> {
                // Only items whose id equals action.id are replaced, and every other item is kept
                // as the same instance. If no id matches, the list is rebuilt with identical
                // contents. If several items share the id, all of them get the new myStatus.
                _eventListState.update { state ->
                    state.copy(
                        events = state.events.map { item ->
                            if (item.id == action.id) item.copy(myStatus = action.myStatus) else item
                        }
                    )
                }
            }
            is Action.ClickCouponDownload -> {
                viewModelScope.launch {
                    // The coupon id is passed as given, and the values collected from the download
                    // flow are not stored in any state here.
                    getDownloadCouponUseCase(action.couponId).collect { }
                }
            }
            is Action.ExitEvent -> {
                viewModelScope.launch {
                    // emit is a suspending call, so it runs inside a launched coroutine. That
                    // keeps handleAction returning at once even if a collector is slow to take the
                    // value.
                    _eventChannel.emit(EventAction.Exit)
                }
            }
            is Action.OpenDeepLink -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.OpenDeepLink(action.deepLink))
                }
            }
            is Action.GoToPromotion -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToPromotion(action.promotionPath))
                }
            }
            is Action.GoToEventContentFromEvent -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToEventContentFromEvent(action.eventId))
                }
            }
            is Action.GoToLogin -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToLogin)
                }
            }
            is Action.GoToSearch -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToSearch)
                }
            }
            is Action.GoToEventContentFromFreeTrial -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToEventContentFromFreeTrial(action.freeTrialId))
                }
            }
            is Action.GoToHome -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToHome)
                }
            }
            is Action.GoToCart -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToCart)
                }
            }
            is Action.GoToCouponTab -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.GoToCouponTab(action.selectedCouponTabState))
                }
            }
            is Action.ClickEvent -> {
                viewModelScope.launch {
                    // Tracking actions pass tabName, screenName and position through unchanged, so
                    // the collector gets exactly what the view reported.
                    _eventChannel.emit(EventAction.ClickEvent(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ClickDiscount -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickDiscount(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ClickPoint -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickPoint(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ClickFreeTrial -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickFreeTrial(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ImpressionEvent -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionEvent(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ImpressionDiscount -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionDiscount(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ImpressionPoint -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionPoint(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ImpressionFreeTrial -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionFreeTrial(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ClickRecommendBenefit -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickRecommendBenefit(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ImpressionRecommendBenefit -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionRecommendBenefit(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ClickShare -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickShare)
                }
            }
            is Action.ClickSearch -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickSearch)
                }
            }
            is Action.ClickFilter -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickFilter)
                }
            }
            is Action.ClickBanner -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickBanner)
                }
            }
            is Action.ClickPromotion -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickPromotion)
                }
            }
            is Action.ClickReview -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickReview)
                }
            }
            is Action.ClickRetry -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickRetry)
                }
            }
            is Action.ClickInfo -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickInfo(action.tabName, action.screenName, action.position))
                }
            }
            is Action.ClickClose -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickClose)
                }
            }
            is Action.ClickDismiss -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickDismiss)
                }
            }
            is Action.ClickCouponTab -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickCouponTab)
                }
            }
            is Action.DownloadAll -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.DownloadAll)
                }
            }
            is Action.ReceiveCart -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ReceiveCart)
                }
            }
            is Action.LoginRequired -> {
                viewModelScope.launch {
                    // LoginRequired is sent as EventAction.Login. GoToLogin is sent as
                    // EventAction.GoToLogin, so collectors can handle the two cases separately.
                    _eventChannel.emit(EventAction.Login)
                }
            }
            is Action.ShowToast -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ShowToast(action.message))
                }
            }
            is Action.UpdateFreeTrialRefreshState -> {
                _freeTrialRefreshState.update { state ->
                    // The current map is written to before it is copied into the new state
                    state.items.put(action.key, action.value)
                    // The map is copied into a fresh HashMap so the new state holds a different
                    // map instance from the old one. The second argument, the current time in
                    // milliseconds, makes the new state differ by equals even when the same key
                    // and value are put again. Without it, StateFlow could treat the two states as
                    // equal and skip the emission.
                    state.copy(HashMap(state.items), System.currentTimeMillis())
                }
            }
            is Action.UpdateDealRefreshState -> {
                _dealRefreshState.update { state ->
                    // The current map is written to before it is copied into the new state
                    state.items.put(action.key, action.value)
                    // Same pattern as the free-trial refresh map. The fresh HashMap and the
                    // current-time argument make each update a distinct state, so collectors see
                    // it even when a key is re-put with an unchanged value.
                    state.copy(HashMap(state.items), System.currentTimeMillis())
                }
            }
        }
    }
}
