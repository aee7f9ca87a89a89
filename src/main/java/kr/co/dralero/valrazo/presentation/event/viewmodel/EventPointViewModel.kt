/*
 * View model for an event points screen. It keeps the user's point total and a paged list of
 * benefit points in two state flows, and sends one-off UI events such as navigation, snackbars and
 * tracking through a shared effects flow. mapIntent pairs each UiIntent with the UiAction of the
 * same name. handleAction carries out each action, launching coroutines in viewModelScope whenever
 * it must collect a flow or suspend on an emit.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.mypage.BenefitPointDto
import androidx.paging.cachedIn
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.GetPageRangeUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserPointUseCase
import kr.co.dralero.valrazo.presentation.util.ContextStringResolver
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import qi.Action
import qi.ViewEffect
import qi.ViewIntent
import rg.Point
import kr.co.dralero.valrazo.R

class EventPointViewModel(
    private val resourcesProvider: ContextStringResolver,
    private val getUserPointUseCase: GetUserPointUseCase,
    private val getUserPointListUseCase: GetPageRangeUseCase,
) : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * Point(-1) is held until the first load finishes, and it is restored when the point load
     * fails.
     */
    private val _userPointStateFlow = MutableStateFlow(
        UserPoint(
            point = Point(-1)
        )
    )
    val userPointStateFlow: StateFlow<UserPoint> = _userPointStateFlow

    private val _benefitPointStateFlow = MutableStateFlow(
        BenefitPoint()
    )
    val benefitPointStateFlow: StateFlow<BenefitPoint> = _benefitPointStateFlow

    /**
     * Created with no replay or buffer, so an effect emitted while no collector is subscribed is
     * not kept. An emit also suspends until the current subscribers take it, which is why every
     * emit below runs inside a launched coroutine.
     */
    private val _effects = MutableSharedFlow<UiEffect>()
    val effects: SharedFlow<UiEffect> = _effects

    companion object {
        const val DEFAULT_SIZE = 8
    }

    data class UserPoint(
        val point: Point = Point(-1),
    )

    /**
     * The timestamp is refreshed on each reload. This gives the state a new value even when the
     * paging flow is swapped for another, so the StateFlow does not treat it as unchanged.
     */
    data class BenefitPoint(
        val benefitPoints: Flow<PagingData<BenefitPointDto>> = flowOf(PagingData.empty()),
        val timestamp: Long = System.currentTimeMillis(),
    )

    /**
     * Swaps in an empty paging flow and keeps the old timestamp, so observers drop the current
     * list right away.
     */
    fun resetBenefitPoints() {
        _benefitPointStateFlow.update { state ->
            state.copy(
                benefitPoints = flowOf(PagingData.empty()),
            )
        }
    }

    override fun handleAction(action: Action) {
        when (action) {
            is UiAction.LoadAction -> {
                // onCompletion comes before catch, so loading is hidden on both success and
                // failure. The catch then resets the point to -1 instead of letting the error
                // reach the coroutine.
                viewModelScope.launch {
                    getUserPointUseCase()
                        .onStart { showLoading() }
                        .onCompletion { hideLoading() }
                        .catch {
                            _userPointStateFlow.update { state ->
                                state.copy(point = Point(-1))
                            }
                        }
                        .collect { point ->
                            _userPointStateFlow.update { state ->
                                state.copy(point = Point(point.value))
                            }
                        }
                }
            }
            is UiAction.ReloadAction -> {
                // Clears the old list first, so stale entries are not shown while the new page
                // range is requested.
                resetBenefitPoints()
                viewModelScope.launch {
                    // getPageRange returns a pair: the paging data flow, and a flow of load states
                    // that report a pagedPosition and an optional error.
                    val (pointsFlow, stateFlow) = getUserPointListUseCase.getPageRange(0, 10)
                    // cachedIn ties the loaded pages to viewModelScope. Collectors that subscribe
                    // again, for example after a configuration change, reuse the cached pages
                    // instead of starting over.
                    _benefitPointStateFlow.update {
                        it.copy(
                            benefitPoints = pointsFlow.cachedIn(viewModelScope),
                            timestamp = System.currentTimeMillis(),
                        )
                    }

                    // This collect suspends the launched coroutine for as long as the state flow
                    // keeps emitting. Loading is shown as soon as collection starts.
                    stateFlow
                        .onStart { showLoading() }
                        .collect { state ->

                            if(state.pagedPosition == 0) {
                                // Only a state whose pagedPosition is 0 hides the loading
                                // indicator. States for later positions leave it unchanged.
                                hideLoading()
                            }

                            // A snackbar is raised only for an error that comes with pagedPosition
                            // greater than 0. An error at position 0, or a state with no error,
                            // returns early. For example, an error at position 2 emits a snackbar,
                            // while the same error at position 0 emits nothing.
                            val error = state.error?.takeIf {
                                state.pagedPosition > 0
                            } ?: return@collect

                            // The key uses the current time, so two snackbars with the same
                            // message are still distinct values.
                            _effects.emit(
                                UiEffect.SnackBar(
                                    message = resourcesProvider.getStringById(R.string.api_error_retry_later),
                                    icon = SnackbarStyle.CAUTION,
                                    key = System.currentTimeMillis()
                                )
                            )
                        }
                }
            }
            is UiAction.ResetAction -> {
                resetBenefitPoints()
            }
            is UiAction.CloseAction -> {
                viewModelScope.launch {
                    _effects.emit(UiEffect.CloseEffect)
                }
            }

            is UiAction.OpenDeepLink -> {
                viewModelScope.launch {
                    _effects.emit(UiEffect.OpenDeepLink(action.deepLink))
                }
            }

            is UiAction.ImpressionPoint -> {
                viewModelScope.launch {
                    _effects.emit(UiEffect.ImpressionPoint(action.tabName, action.id, action.index))
                }
            }

            is UiAction.ClickPoint -> {
                viewModelScope.launch {
                    _effects.emit(UiEffect.ClickPoint(action.tabName, action.id, action.index))
                }
            }

            is UiAction.BackAction -> {
                viewModelScope.launch {
                    _effects.emit(UiEffect.BackEffect)
                }
            }

            is UiAction.ImpressionPointBraze -> {
                viewModelScope.launch {
                    _effects.emit(UiEffect.ImpressionPointBraze(action.tabName))
                }
            }
        }
    }

    /**
     * ViewIntent is not limited to UiIntent, so any intent outside this class ends up in the else
     * branch and throws IllegalArgumentException.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return when(intent) {
            is UiIntent.LoadIntent -> UiAction.LoadAction
            is UiIntent.ReloadIntent -> UiAction.ReloadAction
            is UiIntent.ResetIntent -> UiAction.ResetAction
            is UiIntent.CloseIntent -> UiAction.CloseAction
            is UiIntent.OpenDeepLink -> UiAction.OpenDeepLink(intent.deepLink)
            is UiIntent.ImpressionPoint -> UiAction.ImpressionPoint(intent.tabName, intent.id, intent.index)
            is UiIntent.ClickPoint -> UiAction.ClickPoint(intent.tabName, intent.id, intent.index)
            is UiIntent.BackIntent -> UiAction.BackAction
            is UiIntent.ImpressionPointBraze -> UiAction.ImpressionPointBraze(intent.tabName)
            else -> throw IllegalArgumentException("Unknown intent : $intent")
        }
    }

    /**
     * Intents the view sends in. Each has a UiAction of the same name with the same fields.
     */
    sealed class UiIntent : ViewIntent {
        object ResetIntent : UiIntent()
        object LoadIntent : UiIntent()
        object ReloadIntent : UiIntent()
        object CloseIntent : UiIntent()
        object BackIntent : UiIntent()
        data class OpenDeepLink(val deepLink: String) : UiIntent()
        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : UiIntent()
        data class ImpressionPointBraze(val tabName: String) : UiIntent()
        data class ClickPoint(val tabName: String, val id: Int, val index: Int) : UiIntent()
    }

    /**
     * One-off events for the view. Of these, only SnackBar is built from a load state, inside the
     * reload handling; the others are forwarded from actions with the fields copied unchanged.
     */
    sealed class UiEffect : ViewEffect {
        object CloseEffect : UiEffect()
        object BackEffect : UiEffect()
        data class OpenDeepLink(val deepLink: String) : UiEffect()
        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : UiEffect()
        data class ImpressionPointBraze(val tabName: String) : UiEffect()
        data class ClickPoint(val tabName: String, val id: Int, val index: Int) : UiEffect()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : UiEffect()
        data class SnackBar(
            val message: String,
            val icon: SnackbarStyle?,
            val key: Long
            ) : UiEffect()
    }

    /**
     * Actions that handleAction switches on. Its when statement covers every subclass listed here.
     */
    sealed class UiAction : Action {
        object ResetAction : UiAction()
        object LoadAction : UiAction()
        object ReloadAction : UiAction()
        object CloseAction : UiAction()
        object BackAction : UiAction()
        data class OpenDeepLink(val deepLink: String) : UiAction()
        data class ImpressionPoint(val tabName: String, val id: Int, val index: Int) : UiAction()
        data class ImpressionPointBraze(val tabName: String) : UiAction()
        data class ClickPoint(val tabName: String, val id: Int, val index: Int) : UiAction()
    }
}
