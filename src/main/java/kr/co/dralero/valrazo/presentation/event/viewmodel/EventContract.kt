/*
 * Holds the state of an event and benefit screen as separate state flows, one per section, and
 * derives two screen-wide flags from them. Two coroutines started at construction combine the
 * seven section states into a loading flag and an enabled flag. The two refresh states stand apart
 * from that combination and are reset by stamping them with the current time. Intents are not
 * accepted, so callers read the flows and call resetAllStates to start over.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import event.BenefitCouponsUseCase
import event.BenefitRecommendsUseCase
import event.DownloadCouponUseCase
import event.PointsUseCase
import event.TotalDealEventPlanningsUseCase
import event.TotalEventUseCase
import event.TotalFreeTrialEventUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.GetPushSubscriptionUseCase
import kr.co.dralero.valrazo.domain.user.usecase.SetEventBenefitPushSubscriptionUseCase
import kr.co.dralero.valrazo.domain.user.usecase.UserIdUseCase
import mvi.UiAction
import mvi.UiMarker
import mvi.ViewIntent
import push.PushType

class EventContract(
	private val getRecommendBenefitUseCase: BenefitRecommendsUseCase,
	private val getTotalFreeTrialEventUseCase: TotalFreeTrialEventUseCase,
	private val getPointsUseCase: PointsUseCase,
	private val getBenefitCouponsUseCase: BenefitCouponsUseCase,
	private val getTotalDealEventPlanningsUseCase: TotalDealEventPlanningsUseCase,
	private val downloadCouponUseCase: DownloadCouponUseCase,
	private val getTotalEventUseCase: TotalEventUseCase,
	private val getPushSubscriptionUseCase: GetPushSubscriptionUseCase,
	private val setEventBenefitPushSubscriptionUseCase: SetEventBenefitPushSubscriptionUseCase,
	private val getUserIdUseCase: UserIdUseCase
) : BaseMviViewModel<ViewIntent, UiAction>() {

	companion object

	// This view model takes no intents: its sections load through their state flows.
	override fun mapIntent(intent: ViewIntent): UiAction = throw IllegalArgumentException("Unknown intent : $intent")

	/**
	 * Intents are never mapped, so this no-op is never reached through mapIntent.
	 */
	override fun handleAction(action: UiAction) = Unit

	/**
	 * Each section state gives two signals that the init block folds into the loading and
	 * downloading flags.
	 */
	sealed interface ViewState : UiMarker {

		val isLoading: Boolean

		fun isEnabled(): Boolean

	}

	private val _recommendBenefitState = MutableStateFlow(RecommendBenefitState())
	val recommendBenefitStateFlow: StateFlow<RecommendBenefitState> = _recommendBenefitState

	private val _pointsState = MutableStateFlow(Loaded())
	val pointsStateFlow: StateFlow<Loaded> = _pointsState

	/**
	 * Neither refresh state is part of the combined flags, so changes here never touch loading or
	 * downloading.
	 */
	private val _freeTrialRefreshState = MutableStateFlow(ChangedEventStatus())
	val freeTrialRefreshStateFlow: StateFlow<ChangedEventStatus> = _freeTrialRefreshState

	private val _dealRefreshState = MutableStateFlow(ChangedEventStatus())
	val dealRefreshStateFlow: StateFlow<ChangedEventStatus> = _dealRefreshState

	private val _benefitCouponState = MutableStateFlow(BenefitCouponState())
	val benefitCouponStateFlow: StateFlow<BenefitCouponState> = _benefitCouponState

	private val _dealEventState = MutableStateFlow(CouponState())
	val dealEventStateFlow: StateFlow<CouponState> = _dealEventState

	private val _eventState = MutableStateFlow(Failed())
	val eventStateFlow: StateFlow<Failed> = _eventState

	private val _benefitState = MutableStateFlow(EventState())
	val benefitStateFlow: StateFlow<EventState> = _benefitState

	private val _couponBannerState = MutableStateFlow(AlarmState())
	val couponBannerStateFlow: StateFlow<AlarmState> = _couponBannerState

	/**
	 * A shared flow with no replay: a collector that subscribes late misses effects emitted before
	 * it started.
	 */
	private val _eventChannel = MutableSharedFlow<Effect>()
	val eventFlow: SharedFlow<Effect> = _eventChannel

	private val _loadingState = MutableStateFlow(false)
	val loadingStateFlow: StateFlow<Boolean> = _loadingState

	/**
	 * True only while every combined section reports isEnabled(), not just while something
	 * downloads.
	 */
	private val _downloadingState = MutableStateFlow(false)
	val downloadingStateFlow: StateFlow<Boolean> = _downloadingState

	/**
	 * A getter, so a new list of the three push type values is built on each read.
	 */
	private val categoryTags: List<String>
		get() = listOf(
			PushType.SHOPPING.value,
			PushType.VALRAZO_EVENT.value,
			PushType.PRODUCT_RECOMMENDATION.value
		)

	init {
		// Watches all section states and reports whether any of them is still loading.
		viewModelScope.launch {
			// Order is irrelevant because the result uses only any; every entry must be a
			// ViewState for combine to accept it.
			val flows: Array<Flow<ViewState>> = arrayOf(
				_recommendBenefitState,
				_pointsState,
				_benefitCouponState,
				_dealEventState,
				_eventState,
				_benefitState,
				_couponBannerState
			)
			// State flows always hold a value, so combine emits at once. For example, if only the
			// points state is loading, the flag becomes true.
			combine(*flows) { states -> states.any { it.isLoading } }
				.distinctUntilChanged()
				.collect { isLoading -> _loadingState.value = isLoading }
		}
		// Watches all section states and reports whether all of them are enabled.
		viewModelScope.launch {
			val flows: Array<Flow<ViewState>> = arrayOf(
				_recommendBenefitState,
				_pointsState,
				_benefitCouponState,
				_dealEventState,
				_eventState,
				_benefitState,
				_couponBannerState
			)
			// A single section that reports false makes the whole flag false.
			combine(*flows) { states -> states.all { it.isEnabled() } }
				.distinctUntilChanged()
				.collect { enabled -> _downloadingState.value = enabled }
		}
	}

	private fun resetDealRefreshState(){
		// Stamping the time makes the new value differ from the old one even when changed was
		// already empty, so the state flow still emits and observers refresh.
		_dealRefreshState.update { current ->
			current.copy(
				changed = hashMapOf(),
				forceRefresh = System.currentTimeMillis(),
			)
		}
	}

	private fun resetFreeTrialRefreshState(){
		_freeTrialRefreshState.update { current ->
			current.copy(
				changed = hashMapOf(),
				forceRefresh = System.currentTimeMillis(),
			)
		}
	}

	/**
	 * Sections get fresh default objects, which makes both combined flags re-evaluate. The refresh
	 * states are copied instead, so their other fields survive.
	 */
	fun resetAllStates(){
		_recommendBenefitState.value = RecommendBenefitState()
		_pointsState.value = Loaded()
		_benefitCouponState.value = BenefitCouponState()
		_dealEventState.value = CouponState()
		_eventState.value = Failed()
		_benefitState.value = EventState()
		_couponBannerState.value = AlarmState()
		resetFreeTrialRefreshState()
		resetDealRefreshState()
	}
}
