/*
 * Drives the event/benefit tab screen through an MVI loop. mapIntent turns each screen intent into
 * the action of the same name, and handleAction applies that action in one of two ways: it
 * rewrites one of four StateFlows (tab list, snackbar, scroll, review banner), or it emits a
 * one-shot tracking effect on a SharedFlow. Loading fills the tab list from the use case and reads
 * the review banner from RemoteConfigManager, while selection, snackbar and scroll actions only
 * rewrite state. Every new intent needs a matching action and a branch in both methods, or
 * mapIntent throws.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import benefit.BenefitTabs.BenefitTab
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import mvi.Action
import mvi.UiMarker
import mvi.ViewIntent
import uimodel.EventBenefitTab
import model.FreeTrialReviewBanner
import usecase.GetEventBenefitTabsUseCase

/**
 * 이벤트/혜택 탭 viewmodel
 */
class EventBenefitTabsViewModel(
    private val getEventBenefitTabsUseCase: GetEventBenefitTabsUseCase,
) : BaseMviViewModel<ViewIntent, Action>() {

    companion object

    /**
     * Starts with no tabs and index 0 until LoadTabsAction runs.
     */
    private val mutableTabsState: MutableStateFlow<EventBenefitTabs> =
        MutableStateFlow(EventBenefitTabs())
    val tabsState: StateFlow<EventBenefitTabs> = mutableTabsState
    private val mutableSnackBarState: MutableStateFlow<SnackBarState> =
        MutableStateFlow(SnackBarState())
    val snackBarState: StateFlow<SnackBarState> = mutableSnackBarState
    /**
     * Starts as ScrollReset, and each scroll-to-top request replaces it with a timestamped
     * ScrollTop.
     */
    private val mutableScrollState =
        MutableStateFlow<ScrollEffect>(ScrollEffect.ScrollReset)
    val scrollState: StateFlow<ScrollEffect> = mutableScrollState

    /**
     * Has no replay, so tracking effects emitted while nothing is collecting are dropped rather
     * than delivered later.
     */
    private val mutableEvents =
        MutableSharedFlow<TrackingEffect>()
    val events: SharedFlow<TrackingEffect> = mutableEvents

    /**
     * Stays null until a load runs, and stays null afterwards if the remote config returns null.
     */
    private val mutableSelectedUi = MutableStateFlow<FreeTrialReviewBanner?>(null)
    val selectedUi: StateFlow<FreeTrialReviewBanner?> = mutableSelectedUi

    /**
     * Maps each EventBenefitTabsIntent case onto its matching EventBenefitTabsAction, copying any
     * payload field by field.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return when (intent) {
            is EventBenefitTabsIntent.LoadTabsIntent -> {
                EventBenefitTabsAction.LoadTabsAction
            }

            is EventBenefitTabsIntent.SelectEventBenefitTab -> {
                EventBenefitTabsAction.SelectEventBenefitTab(intent.selectedTabIndex)
            }

            is EventBenefitTabsIntent.ShowSnackBar -> {
                EventBenefitTabsAction.ShowSnackBar(
                    message = intent.message,
                    icon = intent.icon,
                    key = intent.key,
                )
            }

            is EventBenefitTabsIntent.ScrollTopIntent -> {
                EventBenefitTabsAction.ScrollTopAction
            }

            is EventBenefitTabsIntent.ExposeBenefitTab -> {
                EventBenefitTabsAction.ExposeBenefitTab(intent.type)
            }

            is EventBenefitTabsIntent.ClickReviewBanner -> {
                EventBenefitTabsAction.ClickReviewBanner
            }

            is EventBenefitTabsIntent.ImpressionReviewBanner -> {
                EventBenefitTabsAction.ImpressionReviewBanner
            }

            else -> {
                // Reached by any ViewIntent that is not one of the EventBenefitTabsIntent cases
                // listed above.
                throw IllegalArgumentException(
                    "Unknown intent : $intent",
                )
            }
        }
    }

    /**
     * Actions that change what the screen shows update StateFlows synchronously, while tracking
     * actions launch a coroutine to emit.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is EventBenefitTabsAction.LoadTabsAction -> {
                // The use case runs inside the update lambda, which update may re-run if another
                // writer changes the state at the same time. A reload replaces only the tab list,
                // so the selected index carries over from the previous state.
                mutableTabsState.update { state ->
                    val items = getEventBenefitTabsUseCase()
                        .map { tab -> EventBenefitTab.from(tab) }
                    state.copy(tabs = items)
                }
                // Replaces the banner on every load, including with null.
                mutableSelectedUi.update { RemoteConfigManager.getFreeTrialReviewBanner() }
            }

            is EventBenefitTabsAction.SelectEventBenefitTab -> {
                // Selecting the tab that is already selected leaves the state untouched, so
                // collectors see no new value.
                if (tabsState.value.selectedTabIndex != action.selectedTabIndex) {
                    mutableTabsState.update {
                        it.copy(selectedTabIndex = action.selectedTabIndex)
                    }
                }
            }

            is EventBenefitTabsAction.ShowSnackBar -> {
                // Data class equality decides whether collectors see a change, so showing the same
                // message twice needs a different key. For example, message "Saved" with key 1 and
                // then "Saved" with key 2 gives two emissions, while a repeat with key 1 gives
                // none.
                mutableSnackBarState.update {
                    it.copy(
                        message = action.message,
                        icon = action.icon,
                        key = action.key,
                    )
                }
            }

            is EventBenefitTabsAction.ScrollTopAction -> {
                // The current time makes each request a new ScrollTop value, so a second tap still
                // emits even though the previous state was also ScrollTop.
                mutableScrollState.update {
                    ScrollEffect.ScrollTop(
                        timeStamp = System.currentTimeMillis(),
                    )
                }
            }

            is EventBenefitTabsAction.ExposeBenefitTab -> {
                // emit is a suspending call, so it runs in viewModelScope instead of directly in
                // handleAction.
                viewModelScope.launch {
                    mutableEvents.emit(
                        TrackingEffect.ExposeBenefitTab(
                            uiName = getTabTag(action.type)
                        )
                    )
                }
            }

            is EventBenefitTabsAction.ClickReviewBanner -> {
                viewModelScope.launch {
                    mutableEvents.emit(TrackingEffect.ClickReviewBanner)
                }
            }

            is EventBenefitTabsAction.ImpressionReviewBanner -> {
                viewModelScope.launch {
                    mutableEvents.emit(TrackingEffect.ImpressionReviewBanner)
                }
            }
        }
    }

    /**
     * Turns a tab into the uiName sent with the expose tracking effect. The when has no else, so
     * adding a BenefitTab case does not compile until it gets a name here.
     */
    private fun getTabTag(tab: BenefitTab): String {
        return when (tab) {
            BenefitTab.TOTAL -> "benefit_home_tab"
            BenefitTab.FREE_TRIAL -> "benefit_free_trial_tab"
            BenefitTab.POINT -> "benefit_point_tab"
            BenefitTab.COUPON -> "benefit_coupon_tab"
            BenefitTab.PROMOTION -> "benefit_promotion_tab"
            BenefitTab.EVENT -> "benefit_event_tab"
        }
    }

    /**
     * selectedTabIndex is stored as given and is not checked against the size of tabs.
     */
    data class EventBenefitTabs(
        val tabs: List<EventBenefitTab> = emptyList(),
        val selectedTabIndex: Int = 0,
    ) : UiMarker

    /**
     * The defaults are an empty message, no icon and key 0.
     */
    data class SnackBarState(
        val message: String = "",
        val icon: SnackbarStyle? = null,
        val key: Long = 0L,
    ) : UiMarker

    /**
     * Intents sent by the screen, each with a same-named case in EventBenefitTabsAction.
     */
    sealed class EventBenefitTabsIntent : ViewIntent {
        object LoadTabsIntent : EventBenefitTabsIntent()
        data class SelectEventBenefitTab(val selectedTabIndex: Int) :
            EventBenefitTabsIntent()

        data class ShowSnackBar(
            val message: String,
            val icon: SnackbarStyle?,
            val key: Long,
        ) : EventBenefitTabsIntent()

        object ScrollTopIntent : EventBenefitTabsIntent()

        data class ExposeBenefitTab(val type: BenefitTab) : EventBenefitTabsIntent()
        data object ClickReviewBanner : EventBenefitTabsIntent()
        data object ImpressionReviewBanner : EventBenefitTabsIntent()
    }

    /**
     * Internal actions produced by mapIntent and consumed only by handleAction.
     */
    sealed class EventBenefitTabsAction : Action {
        object LoadTabsAction : EventBenefitTabsAction()
        data class SelectEventBenefitTab(val selectedTabIndex: Int) :
            EventBenefitTabsAction()

        data class ShowSnackBar(
            val message: String,
            val icon: SnackbarStyle?,
            val key: Long,
        ) : EventBenefitTabsAction()

        object ScrollTopAction : EventBenefitTabsAction()

        data class ExposeBenefitTab(val type: BenefitTab) : EventBenefitTabsAction()
        data object ClickReviewBanner : EventBenefitTabsAction()
        data object ImpressionReviewBanner : EventBenefitTabsAction()
    }

    /**
     * Scroll commands for the list, held in a StateFlow so the latest one is kept for new
     * collectors.
     */
    sealed class ScrollEffect : UiMarker {
        object ScrollReset : ScrollEffect()

        data class ScrollTop(val timeStamp: Long) : ScrollEffect()
    }

    /**
     * One-shot analytics events delivered through events.
     */
    sealed class TrackingEffect : UiMarker {
        data object ClickReviewBanner : TrackingEffect()
        data class ExposeBenefitTab(val uiName: String) : TrackingEffect()
        data object ImpressionReviewBanner : TrackingEffect()
    }
}
