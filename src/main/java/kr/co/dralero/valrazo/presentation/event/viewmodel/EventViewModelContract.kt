/*
 * Runs the event screen as an MVI view model: mapIntent turns each ViewIntent, in practice an
 * Effect, into an Action, and handleAction carries that Action out. Load actions collect a use
 * case flow into one section's MutableStateFlow and set that section's loading and error flags
 * around the collection. Click, impression and navigation actions are re-emitted as EventAction
 * values on eventChannel for the screen to act on. Seven section states feed two combined flags,
 * and two more flows record per-event status changes keyed by event id; the Idle action puts all
 * nine flows back to their defaults.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import event.BenefitCouponsUseCase
import event.BenefitRecommendsUseCase
import event.DownloadCouponUseCase
import event.EventStatusUseCase
import event.PointsUseCase
import event.TotalDealEventPlanningsUseCase
import event.TotalEventUseCase
import event.TotalFreeTrialEventUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetPushSubscriptionUseCase
import kr.co.dralero.valrazo.domain.user.usecase.UserIdUseCase
import app.mypage.BenefitPointDto
import benefit.BenefitCouponEntity
import domain.RecommendBenefitEntity
import app.shopping.DealEventPlanningDto
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.ObserveSettingsUseCase
import mvi.UiAction
import mvi.UiState
import kr.co.dralero.valrazo.domain.user.usecase.SetEventBenefitPushSubscriptionUseCase
import push.PushType
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import benefitui.BenefitAlarm
import model.EventItem
import ad.event.dto.EventStatus
import mvi.UiMarker
import mvi.ViewAction
import mvi.ViewIntent

/**
 * MVI view model for the event screen. All input arrives through handleAction. Lasting screen data
 * lives in the StateFlows below, and one-shot navigation and tracking signals go out through
 * eventChannel.
 *
 * Holds the event screen's state types and maps each view intent to an Action in reduce. Any
 * intent reduce does not list throws IllegalArgumentException.
 */
class EventViewModelContract(
    val getUserTokenUseCase: GetUserTokenUseCase,
    val observeSettingsUseCase: ObserveSettingsUseCase,
    private val setEventBenefitPushSubscriptionUseCase: SetEventBenefitPushSubscriptionUseCase,
    private val getRecommendBenefitUseCase: BenefitRecommendsUseCase,
    private val getTotalFreeTrialEventUseCase: TotalFreeTrialEventUseCase,
    private val getPointUseCase: PointsUseCase,
    private val getBenefitCouponUseCase: BenefitCouponsUseCase,
    private val getTotalDealEventPlanningsUseCase: TotalDealEventPlanningsUseCase,
    private val getDownloadCouponUseCase: DownloadCouponUseCase,
    private val getTotalEventUseCase: TotalEventUseCase,
    private val getPushSubscriptionUseCase: GetPushSubscriptionUseCase,
    private val getEventStatusUseCase: EventStatusUseCase,
    private val userInfoProvider: UserIdUseCase,
) : BaseMviViewModel<ViewIntent, UiAction>() {

    /**
     * The underscore-prefixed flows are public and writable, but in this class only handleAction
     * and resetAllStates write them; the unprefixed twin beside each one is the read-only view the
     * screen collects.
     */
    val _recommendBenefitState = MutableStateFlow(RecommendBenefit())
    val recommendBenefitState: StateFlow<RecommendBenefit> = _recommendBenefitState.asStateFlow()
    /**
     * Written by LoadEventContent, which is where the free-trial list comes from, and cleared only
     * by resetAllStates.
     */
    val _freeTrialEventState = MutableStateFlow(FreeTrialEvent())
    val freeTrialEventState: StateFlow<FreeTrialEvent> = _freeTrialEventState.asStateFlow()
    /**
     * Written by Refresh, which both Effect.Refresh and Effect.Search lead to.
     */
    val _promotionState = MutableStateFlow(Promotion())
    val promotionState: StateFlow<Promotion> = _promotionState.asStateFlow()
    /**
     * Written by LoadPoint, which Effect.Resume leads to.
     */
    val _pointState = MutableStateFlow(Point())
    val pointState: StateFlow<Point> = _pointState.asStateFlow()
    /**
     * Besides its loader, UpdateDownloadCouponState edits single coupons in this list by id.
     */
    val _benefitCouponState = MutableStateFlow(Coupon())
    val couponState: StateFlow<Coupon> = _benefitCouponState.asStateFlow()
    /**
     * Neither refresh flow is in sectionStates, so status changes recorded here never move
     * isApiLoadingState or totalApiErrorState.
     */
    val _freeTrialRefreshState = MutableStateFlow(ChangedEventStatus())
    val changedFreeTrialEventStatusState: StateFlow<ChangedEventStatus> = _freeTrialRefreshState.asStateFlow()
    /**
     * Receives the status of every ChangeEventStatus, after the matching items in _eventListState
     * have already been updated.
     */
    val _dealRefreshState = MutableStateFlow(ChangedEventStatus())
    val changedEventStatusState: StateFlow<ChangedEventStatus> = _dealRefreshState.asStateFlow()
    /**
     * LoadPushSubscription sets the loading and error flags here directly, but the values it
     * collects go to ErrorStateCollector rather than into a copy call in this class.
     */
    val _pushSubscriptionState = MutableStateFlow(Alarm())
    val alarmState: StateFlow<Alarm> = _pushSubscriptionState.asStateFlow()
    /**
     * Filled by RetryLoad with what getTotalEventUseCase(0, 5, null) returns, and edited item by
     * item by ChangeEventStatus.
     */
    val _eventListState = MutableStateFlow(Event())
    /**
     * Created with no replay and no extra buffer, so emit suspends until every current subscriber
     * has taken the value, and an event emitted while nobody collects is dropped rather than kept
     * for a later collector.
     */
    private val _eventChannel = MutableSharedFlow<EventAction>()
    /**
     * Exposed with its mutable type, so code that holds it can emit into it as well as collect it.
     */
    val eventChannel: MutableSharedFlow<EventAction> = _eventChannel
    /**
     * Declared after eventChannel but reads _eventListState, which sits above it; field order does
     * not matter here because both are initialised before the screen can read them.
     */
    val eventState: StateFlow<Event> = _eventListState.asStateFlow()

    /**
     * Holds seven of the nine state flows. Any and all do not depend on order, so a new section
     * only needs adding here to count towards the two combined flags.
     */
    private val sectionStates: List<StateFlow<UiMarker>> = listOf(
        _recommendBenefitState, _freeTrialEventState, _pointState, _benefitCouponState, _promotionState, _eventListState, _pushSubscriptionState
    )

    // Any section still loading shows the spinner; the retry screen shows only when every section failed.
    val isApiLoadingState: StateFlow<Boolean> = combine(sectionStates) { states -> states.any { it.isLoading() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Starts false and becomes true only when every one of the seven sections reports failure; for
     * example, six failed sections and one loaded point section still give false, so the retry
     * screen stays hidden.
     */
    val totalApiErrorState: StateFlow<Boolean> = combine(sectionStates) { states -> states.all { it.isFailed() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * ViewState sections answer from their own isLoading; every other marker is cast to
     * LoadableState, so a section state that is neither would throw ClassCastException inside
     * combine. The seven states listed above are each one of the two.
     */
    private fun UiMarker.isLoading() = (this as? ViewState)?.isLoading ?: (this as LoadableState).isLoading
    /**
     * For ViewState sections this reads isEnabled, which holds the isError the state was built
     * with; LoadableState sections are read through isError directly. Either way, a section whose
     * last load reached catch counts as failed.
     */
    private fun UiMarker.isFailed() = (this as? ViewState)?.isEnabled ?: (this as LoadableState).isError

    /**
     * Both entry points hand the intent to processIntent from the base class; mapIntent below
     * decides which Action an intent becomes.
     */
    fun dispatchIntent(intent: ViewIntent) = processIntent(intent)

    /**
     * Effect is a ViewIntent, so this takes the same path as dispatchIntent and only narrows the
     * accepted type.
     */
    fun sendEffect(effect: Effect) = processIntent(effect)

    companion object

    /**
     * Shared shape for states that report loading and error separately. A screen can read both
     * flags without knowing the concrete state type.
     */
    // State of a section that can be loading or have failed to load.
    interface LoadableState : UiState, UiMarker {
        /**
         * Set true by the catch step of a failed load and set back to false by onStart when the
         * next load begins; a successful load never touches it.
         */
        val isError: Boolean

        /**
         * Set true in onStart and false in onCompletion, which runs on success, on failure and on
         * cancellation alike.
         */
        val isLoading: Boolean
    }

    /**
     * Every state variant must expose both flags. Being sealed, its implementations must stay in
     * this module and package.
     *
     * Loading and enabled are separate flags; nothing here ties one to the other.
     * Every state carries isLoading, so it can be read without matching the concrete state type.
     */
    sealed interface ViewState : UiMarker {
        /**
         * Follows the same onStart and onCompletion pattern as LoadableState.isLoading.
         */
        val isLoading: Boolean

        // Mirrors the state's isError flag.
        val isEnabled: Boolean
    }

    /**
     * Each branch either updates a state flow in place or launches a coroutine in viewModelScope,
     * so this returns before any load or emit has finished. Actions with no branch, namely
     * ScrollToTop, Back, Retry, Dismiss and the eight parameterless Impression objects, fall
     * through the when and change nothing.
     */
    override fun handleAction(action: UiAction) {
        // Used as a statement over a UiAction, so the when need not be exhaustive and any value
        // that matches no branch is ignored without an error.
        when (action) {
            is Action.LoadRecommendBenefit -> {
                viewModelScope.launch {
                    // Same pattern as the other loaders. On success onStart sets loading and
                    // clears the error, each emission replaces the list, and onCompletion clears
                    // loading. On failure onCompletion runs first because it sits upstream of
                    // catch, then catch sets isError, leaving isLoading false, isError true and
                    // the previous list still shown.
                    getRecommendBenefitUseCase().onStart { _recommendBenefitState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _recommendBenefitState.update { it.copy(isLoading = false) } }
                        .catch { _recommendBenefitState.update { it.copy(isError = true) } }
                        .collect { benefits -> _recommendBenefitState.update { it.copy(recommendBenefitList = benefits) } }
                }
            }
            is Action.LoadPoint -> {
                viewModelScope.launch {
                    // Each emission is destructured into the point list and its total count; both
                    // replace the previous values together.
                    getPointUseCase().onStart { _pointState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _pointState.update { it.copy(isLoading = false) } }
                        .catch { _pointState.update { it.copy(isError = true) } }
                        .collect { (points, count) -> _pointState.update { it.copy(points = points, totalCount = count) } }
                }
            }
            is Action.LoadEventContent -> {
                viewModelScope.launch {
                    // Fills the free-trial section; the arguments 0, "in_progress", 0 and 5 are
                    // passed as they stand.
                    getTotalFreeTrialEventUseCase(0, "in_progress", 0, 5).onStart { _freeTrialEventState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _freeTrialEventState.update { it.copy(isLoading = false) } }
                        .catch { _freeTrialEventState.update { it.copy(isError = true) } }
                        .collect { (events, count) -> _freeTrialEventState.update { it.copy(freeTrialEvents = events, totalCount = count) } }
                }
            }
            is Action.RetryLoad -> {
                viewModelScope.launch {
                    // Effect.Exit leads here, so that intent reloads the event list instead of
                    // leaving the screen; ExitEvent is the action that emits Exit.
                    getTotalEventUseCase(0, 5, null).onStart { _eventListState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _eventListState.update { it.copy(isLoading = false) } }
                        .catch { _eventListState.update { it.copy(isError = true) } }
                        .collect { (events, count) -> _eventListState.update { it.copy(events = events, totalCount = count) } }
                }
            }
            is Action.LoadBenefitCoupon -> {
                viewModelScope.launch {
                    // Each emission replaces the whole coupon list, so issue ids set earlier by
                    // UpdateDownloadCouponState last only until the next load emits.
                    getBenefitCouponUseCase().onStart { _benefitCouponState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _benefitCouponState.update { it.copy(isLoading = false) } }
                        .catch { _benefitCouponState.update { it.copy(isError = true) } }
                        .collect { coupons -> _benefitCouponState.update { it.copy(coupons = coupons) } }
                }
            }
            is Action.Refresh -> {
                viewModelScope.launch {
                    // Reached from both Effect.Refresh and Effect.Search; the arguments 0 and 3
                    // are passed as they stand.
                    getTotalDealEventPlanningsUseCase(0, 3).onStart { _promotionState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _promotionState.update { it.copy(isLoading = false) } }
                        .catch { _promotionState.update { it.copy(isError = true) } }
                        .collect { (promotions, count) -> _promotionState.update { it.copy(promotions = promotions, totalCount = count) } }
                }
            }
            is Action.LoadInProgressEvents -> {
                viewModelScope.launch {
                    // Values are collected and discarded and the empty catch ends a failure
                    // quietly, so this action writes no state and no flag.
                    getTotalFreeTrialEventUseCase(0, "in_progress", 0, 10).onStart { }.onCompletion { }.catch { }
                        .collect { }
                }
            }
            is Action.LoadPushSubscription -> {
                viewModelScope.launch {
                    // Reached from Effect.Filter. Loading and error flags follow the usual
                    // pattern, but each collected value is handed to ErrorStateCollector together
                    // with this view model.
                    getPushSubscriptionUseCase().onStart { _pushSubscriptionState.update { it.copy(isLoading = true, isError = false) } }
                        .onCompletion { _pushSubscriptionState.update { it.copy(isLoading = false) } }
                        .catch { _pushSubscriptionState.update { it.copy(isError = true) } }
                        .collect(ErrorStateCollector(this@EventViewModelContract))
                }
            }
            is Action.LoadEventStatus -> {
                viewModelScope.launch {
                    // Combines the current user id, converted with toInt, with the event id; the
                    // results are discarded, and the empty catch swallows failures of the flow
                    // itself.
                    getEventStatusUseCase(userInfoProvider.getUserId().toInt(), action.eventId).catch { }
                        .collect { }
                }
            }
            is Action.Idle -> {
                // Replaces the values only; coroutines launched by earlier loads keep running, so
                // a load still in flight can write into the fresh defaults afterwards.
                resetAllStates()
            }
            is Action.ChangeEventStatus -> {
                // Replaces only the items whose id matches and leaves the rest as the same
                // instances; for example, with items 3, 7 and 9 and eventId 7, only item 7 is
                // copied with the new status.
                _eventListState.update { state ->
                    state.copy(
                        events = state.events.map { item ->
                            if (item.id == action.eventId) item.copy(status = action.status) else item
                        }
                    )
                }
                // Calls handleAction directly and synchronously, so the deal refresh flow is
                // updated right after the list and without another coroutine.
                handleAction(Action.UpdateDealRefreshState(action.eventId, action.status))
            }
            is Action.ChangeFreeTrialEventStatus -> {
                // Unlike ChangeEventStatus, this edits no list in _freeTrialEventState; it only
                // records the change in the free-trial refresh flow.
                handleAction(Action.UpdateFreeTrialRefreshState(action.eventId, action.status))
            }
            is Action.AppAlarmEnabled -> {
                viewModelScope.launch {
                    // Subscribes to three push types in one call; a failure of the flow goes to
                    // ErrorMessageEmitter through catch and each emitted value to
                    // ErrorMessageCollector, both built around this view model.
                    setEventBenefitPushSubscriptionUseCase(listOf(PushType.SHOPPING, PushType.VALRAZO_EVENT, PushType.PRODUCT_RECOMMENDATION))
                        .catch(ErrorMessageEmitter(this@EventViewModelContract))
                        .collect(ErrorMessageCollector(this@EventViewModelContract))
                }
            }
            is Action.ClickCouponDownload -> {
                viewModelScope.launch {
                    // Tab name, id and index pass through unchanged, the same way as in the other
                    // tracking branches below.
                    _eventChannel.emit(EventAction.ClickCouponDownload(action.tabName, action.id, action.index))
                }
            }
            is Action.DownloadCoupon -> {
                viewModelScope.launch {
                    // The collector receives this view model and the whole action, so it can read
                    // the couponId that started the download.
                    getDownloadCouponUseCase(action.couponId).collect(DownloadCouponCollector(this@EventViewModelContract, action))
                }
            }
            is Action.UpdateDownloadCouponState -> {
                // Sets issueId on every coupon whose id equals couponId; if none match, the list
                // keeps the same contents and only the wrapping list is new.
                _benefitCouponState.update { state ->
                    state.copy(coupons = state.coupons.map { if (it.id == action.couponId) it.copy(issueId = action.issueId) else it })
                }
            }
            is Action.ExitEvent -> {
                viewModelScope.launch {
                    // No intent maps to ExitEvent in mapIntent, so Exit is emitted only when this
                    // action is passed to handleAction directly.
                    _eventChannel.emit(EventAction.Exit)
                }
            }
            is Action.OpenDeepLink -> {
                viewModelScope.launch {
                    // The link string is forwarded as it stands; this branch does not check or
                    // parse it.
                    _eventChannel.emit(EventAction.OpenDeepLink(action.deepLink))
                }
            }
            is Action.GoToPromotion -> {
                viewModelScope.launch {
                    // Only the promotion id travels with the event, so the screen must look up
                    // anything else it needs by that id.
                    _eventChannel.emit(EventAction.GoToPromotion(action.promotionId))
                }
            }
            is Action.GoToEventContentFromEvent -> {
                viewModelScope.launch {
                    // The event id comes straight from the intent; the event list is not searched
                    // for it here.
                    _eventChannel.emit(EventAction.GoToEventContentFromEvent(action.eventId))
                }
            }
            is Action.GoToLogin -> {
                viewModelScope.launch {
                    // LoginRequired further down emits the separate EventAction.Login, so the
                    // screen sees two different login events.
                    _eventChannel.emit(EventAction.GoToLogin)
                }
            }
            is Action.GoToSearch -> {
                viewModelScope.launch {
                    // Reached from Effect.GoToSearch, while ClickSearch emits the separate
                    // ClickSearch event.
                    _eventChannel.emit(EventAction.GoToSearch)
                }
            }
            is Action.GoToEventContentFromFreeTrial -> {
                viewModelScope.launch {
                    // The free-trial counterpart of GoToEventContentFromEvent, kept as its own
                    // event type so the screen can tell where the tap came from.
                    _eventChannel.emit(EventAction.GoToEventContentFromFreeTrial(action.eventId))
                }
            }
            is Action.GoToHome -> {
                viewModelScope.launch {
                    // Reached from Effect.GoToHome.
                    _eventChannel.emit(EventAction.GoToHome)
                }
            }
            is Action.GoToCart -> {
                viewModelScope.launch {
                    // Reached from Effect.GoToCart; ReceiveCart emits a separate event.
                    _eventChannel.emit(EventAction.GoToCart)
                }
            }
            is Action.GoToMain -> {
                viewModelScope.launch {
                    // Emits MoveToPointTab rather than an event of the same name; Effect.GoToMain
                    // and Effect.GoToMyPage both lead here.
                    _eventChannel.emit(EventAction.MoveToPointTab)
                }
            }
            is Action.RequestAppAlarm -> {
                viewModelScope.launch {
                    // Reached from clickPushInDetailPageButton and only asks the screen; the
                    // subscription itself is made by AppAlarmEnabled.
                    _eventChannel.emit(EventAction.RequestAppAlarm)
                }
            }
            is Action.ImpressionTotalBraze -> {
                viewModelScope.launch {
                    // Carries only the tab name, with no id or index.
                    _eventChannel.emit(EventAction.ImpressionTotalBraze(action.tabName))
                }
            }
            is Action.GoToCouponTab -> {
                viewModelScope.launch {
                    // The flag is forwarded unchanged for the screen to read when it opens the
                    // coupon tab.
                    _eventChannel.emit(EventAction.GoToCouponTab(action.enableCouponDownload))
                }
            }
            is Action.ClickEvent -> {
                viewModelScope.launch {
                    // Click events carry the tab name, item id and index of the tapped item,
                    // copied unchanged from the action.
                    _eventChannel.emit(EventAction.ClickEvent(action.tabName, action.id, action.index))
                }
            }
            is Action.ClickDiscount -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickDiscount(action.tabName, action.id, action.index))
                }
            }
            is Action.ClickPoint -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickPoint(action.tabName, action.id, action.index))
                }
            }
            is Action.ClickFreeTrial -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickFreeTrial(action.tabName, action.id, action.index))
                }
            }
            is Action.ImpressionEvent -> {
                // Impression events carry the same three values as clicks, copied unchanged.
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionEvent(action.tabName, action.id, action.index))
                }
            }
            is Action.ImpressionDiscount -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionDiscount(action.tabName, action.id, action.index))
                }
            }
            is Action.ImpressionPoint -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionPoint(action.tabName, action.id, action.index))
                }
            }
            is Action.ImpressionFreeTrial -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionFreeTrial(action.tabName, action.id, action.index))
                }
            }
            is Action.ClickRecommendBenefit -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickRecommendBenefit(action.tabName, action.id, action.index))
                }
            }
            is Action.ImpressionRecommendBenefit -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ImpressionRecommendBenefit(action.tabName, action.id, action.index))
                }
            }
            is Action.ClickShare -> {
                viewModelScope.launch {
                    // Reached from both Effect.Share and Effect.ClickShare.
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
                    // mapIntent maps no intent here; Effect.Filter loads the push subscription
                    // instead.
                    _eventChannel.emit(EventAction.ClickFilter)
                }
            }
            is Action.ClickBanner -> {
                viewModelScope.launch {
                    // mapIntent maps no intent here; banner impressions become
                    // Action.ImpressionBanner, which has no branch.
                    _eventChannel.emit(EventAction.ClickBanner)
                }
            }
            is Action.ClickPromotion -> {
                viewModelScope.launch {
                    // Reached from both Effect.Scroll and Effect.ClickPromotion.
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
                    // Reached from Effect.Reload; Effect.Retry becomes Action.Retry instead, which
                    // has no branch and does nothing.
                    _eventChannel.emit(EventAction.ClickRetry)
                }
            }
            is Action.ClickInfo -> {
                viewModelScope.launch {
                    _eventChannel.emit(EventAction.ClickInfo(action.tabName, action.id, action.index))
                }
            }
            is Action.ClickClose -> {
                viewModelScope.launch {
                    // Reached from Effect.Close.
                    _eventChannel.emit(EventAction.ClickClose)
                }
            }
            is Action.ClickDismiss -> {
                viewModelScope.launch {
                    // Reached from clickPushNotificationPopUpCloseButton.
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
                    // Only emits the event; no coupon download use case is called in this branch.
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
                    _eventChannel.emit(EventAction.Login)
                }
            }
            is Action.ShowToast -> {
                viewModelScope.launch {
                    // The message text is forwarded unchanged.
                    _eventChannel.emit(EventAction.ShowToast(action.message))
                }
            }
            is Action.UpdateFreeTrialRefreshState -> {
                // Runs inside update, which may call this lambda more than once under contention;
                // writing the same key and value again leaves the map unchanged.
                _freeTrialRefreshState.update { state ->
                    // The current map is written to before it is copied into the new state
                    state.eventStatus.put(action.key, action.value)
                    // Because put has already changed the old state's map, old and new states hold
                    // equal maps and differ only by the fresh timestamp; StateFlow skips a value
                    // equal to the current one, so the timestamp is what makes the change reach
                    // collectors.
                    state.copy(HashMap(state.eventStatus), System.currentTimeMillis())
                }
            }
            is Action.UpdateDealRefreshState -> {
                // The same steps as the free-trial branch, applied to the deal refresh flow that
                // ChangeEventStatus feeds.
                _dealRefreshState.update { state ->
                    // The current map is written to before it is copied into the new state
                    state.eventStatus.put(action.key, action.value)
                    // The map copy gives the new state its own HashMap, but the old state's map
                    // was already changed by put.
                    state.copy(HashMap(state.eventStatus), System.currentTimeMillis())
                }
            }
        }
    }

    // Maps each intent to the action of the same kind.
    override fun mapIntent(intent: ViewIntent): UiAction =
        when (val effect = intent) {
            is Effect.GoToMain -> Action.GoToMain
            is Effect.GoToSearch -> Action.GoToSearch
            is Effect.GoToLogin -> Action.GoToLogin
            is Effect.Back -> Action.Back
            is Effect.Retry -> Action.Retry
            is Effect.Dismiss -> Action.Dismiss
            is Effect.Filter -> Action.LoadPushSubscription
            is Effect.Exit -> Action.RetryLoad
            is Effect.Resume -> Action.LoadPoint
            is Effect.Idle -> Action.Idle
            is Effect.Logout -> Action.LoadBenefitCoupon
            is Effect.Refresh -> Action.Refresh
            is Effect.Sort -> Action.ScrollToTop
            is Effect.Pause -> Action.LoadEventContent
            is Effect.Sort2 -> Action.LoadRecommendBenefit
            is Effect.Search -> Action.Refresh
            is Effect.DownloadCoupon -> Action.DownloadCoupon(couponId = effect.couponId)
            is Effect.UpdateDownloadCouponState -> Action.UpdateDownloadCouponState(
                couponId = effect.couponId,
                issueId = effect.issueId
            )
            is Effect.OpenDeepLink -> Action.OpenDeepLink(deepLink = effect.deepLink)
            is Effect.GoToCouponTab -> Action.GoToCouponTab(enableCouponDownload = effect.enableCouponDownload)
            is Effect.ImpressionTotalBraze -> Action.ImpressionTotalBraze(effect.tabName)
            is Effect.ImpressionRecommendBenefit -> Action.ImpressionRecommendBenefit(
                effect.tabName,
                effect.id,
                effect.index
            )
            is Effect.ClickRecommendBenefit -> Action.ClickRecommendBenefit(effect.tabName, effect.id, effect.index)
            is Effect.ImpressionPoint -> Action.ImpressionPoint(effect.tabName, effect.id, effect.index)
            is Effect.ClickPoint -> Action.ClickPoint(effect.tabName, effect.id, effect.index)
            is Effect.ImpressionDiscount -> Action.ImpressionDiscount(effect.tabName, effect.id, effect.index)
            is Effect.ClickDiscount -> Action.ClickDiscount(effect.tabName, effect.id, effect.index)
            is Effect.ImpressionFreeTrial -> Action.ImpressionFreeTrial(effect.tabName, effect.id, effect.index)
            is Effect.ClickFreeTrial -> Action.ClickFreeTrial(effect.tabName, effect.id, effect.index)
            is Effect.ImpressionEvent -> Action.ImpressionEvent(effect.tabName, effect.id, effect.index)
            is Effect.ClickEvent -> Action.ClickEvent(effect.tabName, effect.id, effect.index)
            is Effect.ImpressionShare -> Action.ImpressionShare
            is Effect.ImpressionList -> Action.ImpressionList
            is Effect.ImpressionPromotion -> Action.ImpressionPromotion
            is Effect.ImpressionFooter -> Action.ImpressionFooter
            is Effect.ImpressionReview -> Action.ImpressionReview
            is Effect.ImpressionHeader -> Action.ImpressionHeader
            is Effect.ImpressionCoupon -> Action.ImpressionCoupon
            is Effect.ImpressionBanner -> Action.ImpressionBanner
            is Effect.ClickCouponTab -> Action.ClickCouponTab
            is Effect.ClickShare -> Action.ClickShare
            is Effect.ClickInfo -> Action.ClickInfo(effect.tabName, effect.id, effect.index)
            is Effect.ClickPromotion -> Action.ClickPromotion
            is Effect.ClickReview -> Action.ClickReview
            is Effect.ClickCouponDownload -> Action.ClickCouponDownload(effect.tabName, effect.id, effect.index)
            is Effect.ChangeFreeTrialEventStatus -> Action.ChangeFreeTrialEventStatus(effect.eventId, effect.status)
            is Effect.ChangeEventStatus -> Action.ChangeEventStatus(effect.eventId, effect.status)
            is Effect.GoToPromotion -> Action.GoToPromotion(promotionId = effect.promotionId)
            is Effect.GoToEventContentFromEvent -> Action.GoToEventContentFromEvent(eventId = effect.eventId)
            is Effect.GoToEventContentFromFreeTrial -> Action.GoToEventContentFromFreeTrial(eventId = effect.eventId)

            // The total tab's sections: their more buttons, area impressions and the alarm button.
            is Effect.Reload -> Action.ClickRetry
            is Effect.Share -> Action.ClickShare
            is Effect.Scroll -> Action.ClickPromotion
            is Effect.Close -> Action.ClickClose
            is Effect.GoToHome -> Action.GoToHome
            is Effect.GoToCart -> Action.GoToCart
            is Effect.GoToMyPage -> Action.GoToMain
            is Effect.ImpressionTotal -> Action.ImpressionHeader
            is Effect.ImpressionRecommend, is Effect.ImpressionPromotionBanner, is Effect.ImpressionPointBanner,
            is Effect.ImpressionFreeTrialBanner, is Effect.impressionPushArea -> Action.ImpressionBanner
            is Effect.clickPushNotificationPopUpCloseButton -> Action.ClickDismiss
            is Effect.clickPushInDetailPageButton -> Action.RequestAppAlarm
            is Effect.AppAlarmEnabled -> Action.AppAlarmEnabled

            else -> throw IllegalArgumentException("Unknown intent : $intent")
        }

    /**
     * Covers all nine flows, including the two refresh flows that are outside sectionStates; each
     * new ChangedEventStatus gets an empty map and the current time.
     */
    private fun resetAllStates() {
        _recommendBenefitState.value = RecommendBenefit()
        _freeTrialEventState.value = FreeTrialEvent()
        _pointState.value = Point()
        _benefitCouponState.value = Coupon()
        _promotionState.value = Promotion()
        _eventListState.value = Event()
        _pushSubscriptionState.value = Alarm()
        _freeTrialRefreshState.value = ChangedEventStatus()
        _dealRefreshState.value = ChangedEventStatus()
    }

    /**
     * Push-subscription section state, read through isError as a LoadableState.
     */
    data class Alarm(
        val benefitAlarm: BenefitAlarm? = null,
        val alarmReceiveEnable: Boolean = false,
        override val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : LoadableState

    /**
     * Maps event id to its latest status; timestamp defaults to the moment of construction and is
     * replaced on every recorded change.
     */
    data class ChangedEventStatus(
        val eventStatus: HashMap<Int, EventStatus> = HashMap(),
        val timestamp: Long = System.currentTimeMillis()
    ) : UiMarker

    /**
     * Coupon section state; coupon entries are matched by id when an issue id is stored.
     */
    data class Coupon(
        val coupons: List<BenefitCouponEntity> = emptyList(),
        override val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : LoadableState

    /**
     * Event-list section state with the list and its total count.
     */
    data class Event(
        val events: List<EventItem> = emptyList(),
        val totalCount: Int = 0,
        override val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : LoadableState

    /**
     * Its isError is a plain constructor value, not an override; ViewState exposes it through
     * isEnabled instead.
     */
    data class FreeTrialEvent(
        val freeTrialEvents: List<EventItem> = listOf(),
        val totalCount: Int = 0,
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        /**
         * Computed once when the object is built; copy builds a new object, so the value follows
         * the new isError. Being declared in the body, it takes no part in equals or copy
         * parameters.
         */
        override val isEnabled: Boolean = isError
    }

    /**
     * Point section state, structured like FreeTrialEvent.
     */
    data class Point(
        val points: List<BenefitPointDto> = listOf(),
        val totalCount: Int = 0,
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        /**
         * Set from isError at construction, like FreeTrialEvent.isEnabled.
         */
        override val isEnabled: Boolean = isError
    }

    /**
     * Recommended-benefit section state; it has no total count.
     */
    data class RecommendBenefit(
        val recommendBenefitList: List<RecommendBenefitEntity> = listOf(),
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        /**
         * Set from isError at construction, like FreeTrialEvent.isEnabled.
         */
        override val isEnabled: Boolean = isError
    }

    /**
     * Promotion section state, filled by the Refresh action.
     */
    data class Promotion(
        val promotions: List<DealEventPlanningDto> = listOf(),
        val totalCount: Int = 0,
        val isError: Boolean = false,
        override val isLoading: Boolean = false
    ) : ViewState {
        /**
         * Set from isError at construction, like FreeTrialEvent.isEnabled.
         */
        override val isEnabled: Boolean = isError
    }

    /**
     * The commands handleAction carries out. mapIntent produces most of them, but ExitEvent,
     * ClickSearch, ClickFilter, ClickBanner, ReceiveCart, ShowToast, LoadInProgressEvents,
     * LoadEventStatus, DownloadAll and LoginRequired come from no intent, and the two Update
     * refresh actions come only from the Change status actions.
     */
    sealed class Action : mvi.Action, UiAction, ViewAction {
        // General
        object ExitEvent : Action()
        /**
         * Reached from Effect.Sort; handleAction has no branch for it.
         */
        object ScrollToTop : Action()
        /**
         * Reached from Effect.Back; handleAction has no branch for it.
         */
        object Back : Action()
        /**
         * Reached from Effect.Retry; handleAction has no branch for it.
         */
        object Retry : Action()
        object GoToHome : Action()
        object GoToCart : Action()
        object ClickSearch : Action()
        object ClickFilter : Action()
        object ClickBanner : Action()
        object ClickRetry : Action()
        object ClickClose : Action()
        object ClickDismiss : Action()
        object ReceiveCart : Action()
        data class ShowToast(val message: String) : Action()
        object LoadRecommendBenefit : Action()
        object LoadPoint : Action()
        object LoadBenefitCoupon : Action()
        object LoadInProgressEvents : Action()
        object LoadPushSubscription : Action()
        object RequestAppAlarm : Action()
        object AppAlarmEnabled : Action()
        /**
         * The event id is passed to the status use case together with the current user id.
         */
        data class LoadEventStatus(val eventId: Int) : Action()
        /**
         * key is the event id and value its new status; they become one entry in the free-trial
         * refresh map.
         */
        data class UpdateFreeTrialRefreshState(val key: Int, val value: EventStatus) : Action()
        data class UpdateDealRefreshState(val key: Int, val value: EventStatus) : Action()

        object Refresh : Action()
        /**
         * Loads the event list into _eventListState.
         */
        object RetryLoad : Action()

        object ClickShare : Action()
        object ClickReview : Action()
        data class ClickInfo(val tabName: String, val id: Int, val index: Int) : Action()
        object ClickPromotion : Action()
        object ClickCouponTab : Action()

        // Impression
        object ImpressionHeader : Action()
        object ImpressionReview : Action()
        object ImpressionShare : Action()
        object ImpressionFooter : Action()
        object ImpressionCoupon : Action()
        object ImpressionPromotion : Action()
        object ImpressionBanner : Action()
        object ImpressionList : Action()

        // Event Content List
        data class ClickEvent(val tabName: String, val id: Int, val index: Int) :
            Action()

        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ClickPoint(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ClickDiscount(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionEvent(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionPoint(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionDiscount(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ClickRecommendBenefit(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        data class ImpressionRecommendBenefit(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : Action()

        // Navigation
        data class GoToCouponTab(val enableCouponDownload: Boolean) : Action()
        data class GoToEventContentFromFreeTrial(val eventId: Int) : Action()
        data class GoToEventContentFromEvent(val eventId: Int) : Action()
        data class GoToPromotion(val promotionId: Int) : Action()

        object GoToMain : Action()
        object GoToSearch : Action()

        object LoginRequired : Action()
        object GoToLogin : Action()

        // Coupon
        object DownloadAll : Action()
        /**
         * Starts the download use case for this coupon id.
         */
        data class DownloadCoupon(val couponId: Int) : Action()

        // Event content
        object LoadEventContent : Action()

        // Free trial
        data class ChangeFreeTrialEventStatus(
            val eventId: Int,
            val status: EventStatus
        ) : Action()

        // Used by the reducer
        object Idle : Action()
        /**
         * Reached from Effect.Dismiss; handleAction has no branch for it.
         */
        object Dismiss : Action()

        data class ChangeEventStatus(val eventId: Int, val status: EventStatus) : Action()
        data class ClickCouponDownload(val tabName: String, val id: Int, val index: Int) : Action()

        data class ImpressionTotalBraze(
            val tabName: String,
        ) : Action()

        /**
         * Writes issueId onto the coupon with this id in the coupon section.
         */
        data class UpdateDownloadCouponState(
            val couponId: Int,
            val issueId: Int,
        ) : Action()

        data class OpenDeepLink(
            val deepLink: String,
        ) : Action()
    }

    /**
     * Intents from the screen. mapIntent covers every member except Login and GoToBack, which
     * reach its else branch and throw IllegalArgumentException, as does any ViewIntent that is not
     * an Effect.
     */
    sealed class Effect : ViewIntent {
        object Back : Effect()
        data class ClickEvent(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickPoint(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickDiscount(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickCouponDownload(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        /**
         * Has no case in mapIntent, so dispatching it throws.
         */
        object Login : Effect()
        /**
         * Maps to LoadBenefitCoupon, which reloads the coupon section.
         */
        object Logout : Effect()
        data class ChangeEventStatus(
            val eventId: Int,
            val status: EventStatus,
        ) : Effect()

        data class DownloadCoupon(
            val couponId: Int,
        ) : Effect()

        data class GoToCouponTab(
            val enableCouponDownload: Boolean,
        ) : Effect()

        object Share : Effect()
        /**
         * Maps to RetryLoad, which reloads the event list.
         */
        object Exit : Effect()
        data class GoToEventContentFromEvent(
            val eventId: Int,
        ) : Effect()

        object Close : Effect()
        object Scroll : Effect()
        data class ClickRecommendBenefit(
            val tabName: String,
            val id: Int,
            val index: Int,
        ) : Effect()

        /**
         * Maps to LoadEventContent, which loads the free-trial section.
         */
        object Pause : Effect()
        /**
         * Maps to LoadPoint, which loads the point section.
         */
        object Resume : Effect()
        object Search : Effect()
        /**
         * Maps to LoadPushSubscription.
         */
        object Filter : Effect()
        /**
         * Maps to LoadRecommendBenefit.
         */
        object Sort2 : Effect()
        data class ChangeFreeTrialEventStatus(
            val eventId: Int,
            val status: EventStatus,
        ) : Effect()

        data class GoToEventContentFromFreeTrial(
            val eventId: Int,
        ) : Effect()

        object GoToHome : Effect()
        object GoToSearch : Effect()
        object GoToMyPage : Effect()
        data class GoToPromotion(
            val promotionId: Int,
        ) : Effect()

        object GoToCart : Effect()
        object GoToLogin : Effect()
        /**
         * Has no case in mapIntent, so dispatching it throws; Effect.Back is the member that maps
         * to Action.Back.
         */
        object GoToBack : Effect()
        object Retry : Effect()
        object Reload : Effect()
        object Refresh : Effect()

        object ImpressionHeader : Effect()

        object ImpressionShare : Effect()

        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ImpressionRecommendBenefit(val tabName: String, val id: Int, val index: Int) :
            Effect()

        data class ImpressionTotalBraze(val tabName: String) : Effect()

        object ImpressionList : Effect()

        object ImpressionReview : Effect()

        data class ImpressionDiscount(val tabName: String, val id: Int, val index: Int) : Effect()

        data class ImpressionFreeTrial(val tabName: String, val id: Int, val index: Int) : Effect()


        data class OpenDeepLink(val deepLink: String) : Effect()

        /**
         * The override produces the same text as the generated data class toString.
         */
        data class UpdateDownloadCouponState(val couponId: Int, val issueId: Int) : Effect() {
            override fun toString(): String =
                "UpdateDownloadCouponState(couponId=$couponId, issueId=$issueId)"
        }

        /**
         * Maps to Action.Idle, which resets every state flow.
         */
        object Idle : Effect()

        object ImpressionPromotion : Effect()
        object GoToMain : Effect()
        object Dismiss : Effect()
        object Sort : Effect()
        object ImpressionFooter : Effect()
        object ImpressionCoupon : Effect()
        object ImpressionBanner : Effect()
        object ClickCouponTab : Effect()
        object ClickShare : Effect()
        object ClickPromotion : Effect()
        object ClickReview : Effect()
        data class ClickInfo(val tabName: String, val id: Int, val index: Int) : Effect()
        object ImpressionTotal : Effect()
        object ImpressionRecommend : Effect()
        object ImpressionPromotionBanner : Effect()
        object ImpressionPointBanner : Effect()
        object ImpressionFreeTrialBanner : Effect()
        object clickPushNotificationPopUpCloseButton : Effect()
        object clickPushInDetailPageButton : Effect()
        object impressionPushArea : Effect()
        /**
         * Maps to Action.AppAlarmEnabled, which subscribes to the three push types.
         */
        object AppAlarmEnabled : Effect()
    }

    /**
     * One-shot events sent on eventChannel; because the channel keeps no replay, an event only
     * reaches screens collecting at the moment it is emitted.
     */
    sealed class EventAction : UiMarker {
        /**
         * key is part of equals, so two snackbars with the same message and icon still differ as
         * values when their keys differ.
         */
        data class SnackBar(val message: String, val icon: SnackbarStyle? = null, val key: Long) :
            EventAction()

        data class GoToPromotion(val promotionId: Int) : EventAction()
        data class GoToEventContentFromEvent(val eventId: Int) : EventAction()
        data class GoToEventContentFromFreeTrial(val eventId: Int) : EventAction()
        data class GoToCouponTab(val enableCouponDownload: Boolean) : EventAction()
        object GoToHome : EventAction()
        object GoToCart : EventAction()
        object GoToLogin : EventAction()
        object ClickClose : EventAction()
        object ClickSearch : EventAction()
        object ClickFilter : EventAction()
        object ClickShare : EventAction()
        object OpenCart : EventAction()
        object ClickBanner : EventAction()
        data class OpenDeepLink(val deepLink: String) : EventAction()

        data class ClickEvent(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickFreeTrial(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickCouponDownload(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickDiscount(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickPoint(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ClickRecommendBenefit(val tabName: String, val id: Int, val index: Int) : EventAction()
        object ClickDismiss : EventAction()

        data class ImpressionTotalBraze(val tabName: String) : EventAction()
        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ImpressionFreeTrial(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ImpressionDiscount(val tabName: String, val id: Int, val index: Int) : EventAction()
        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : EventAction()

        data class ImpressionRecommendBenefit(val tabName: String, val id: Int, val index: Int) : EventAction()
        object ClickRetry : EventAction()
        object ImpressionSearch : EventAction()
        object ImpressionFilter : EventAction()
        object ImpressionShare : EventAction()
        object ImpressionHome : EventAction()
        object ImpressionCart : EventAction()
        object ImpressionBanner : EventAction()
        object ImpressionLogin : EventAction()
        object Exit : EventAction()
        /**
         * Emitted for LoginRequired, separately from GoToLogin.
         */
        object Login : EventAction()
        object GoToSearch : EventAction()
        object DownloadAll : EventAction()
        object ReceiveCart : EventAction()
        object ClickReview : EventAction()
        object ClickPromotion : EventAction()
        object ClickCouponTab : EventAction()
        data class ShowToast(val message: String) : EventAction()
        data class ClickInfo(val tabName: String, val id: Int, val index: Int) : EventAction()
        /**
         * Emitted for Action.GoToMain.
         */
        object MoveToPointTab : EventAction()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : EventAction()
        /**
         * Emitted for RequestAppAlarm; the screen decides what to show.
         */
        object RequestAppAlarm : EventAction()
        object RecommendationSectionImpression : EventAction()
        object FreeTrialSectionImpression : EventAction()
        object PointSectionImpression : EventAction()
        object CouponSectionImpression : EventAction()
        object PromotionSectionImpression : EventAction()
        object EventSectionImpression : EventAction()
        object AlertSectionImpression : EventAction()
    }
}
