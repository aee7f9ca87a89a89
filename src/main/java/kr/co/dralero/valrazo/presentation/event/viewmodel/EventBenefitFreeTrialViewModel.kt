/*
 * Holds the state for a paged list of free-trial events, filtered by a category and by an event
 * state, and turns screen intents into state updates and one-off effects. A ViewIntent passes
 * through mapIntent to a matching ViewAction, and handleAction then acts on it. Selecting a
 * category triggers a chain of intents: the category index is set, the event-state index is reset
 * to 0, and then ReloadEvents builds a new paging flow. The categories, pages, events and
 * per-event status live in separate StateFlows. Navigation and tracking requests leave through a
 * SharedFlow of ViewEffect.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.util.ContextStringResolver
import kr.co.valrazo.designsystem.component.snackbar.SnackbarStyle
import model.CategoriesState
import ad.event.dto.EventStatus
import model.EventPageItem
import model.EventPageItemMapper
import model.EventPages
import mvi.Action
import mvi.UiMarker
import kr.co.dralero.valrazo.R
import usecase.GetFreeTrialCategoriesUseCase
import usecase.GetFreeTrialEventsUseCase

/**
 * Depends on ContextStringResolver only for the error snackbar text, and on the two use cases for
 * category and event data.
 */
class EventBenefitFreeTrialViewModel(
    private val resourcesProvider: ContextStringResolver,
    private val getFreeTrialCategoriesUseCase: GetFreeTrialCategoriesUseCase,
    private val getFreeTrialEventsUseCase: GetFreeTrialEventsUseCase,
) : BaseMviViewModel<mvi.ViewIntent, Action>() {

    /**
     * Maps an event id to a status that was changed on screen. The timestamp gives each update a
     * distinct value, so the StateFlow emits even when the map contents look the same as before.
     */
    data class ChangedEventStatus(
        val eventStatus: HashMap<Int, EventStatus> = hashMapOf(),
        val timestamp: Long = System.currentTimeMillis()
    ) : UiMarker

    /**
     * Wraps the current paging flow together with a timestamp, so that replacing the flow after a
     * reload always gives a new state value.
     */
    data class Event(
        val events: Flow<PagingData<EventPageItem>> = flowOf(PagingData.empty()),
        val timestamp: Long = System.currentTimeMillis()
    ) : UiMarker

    /**
     * Intents the screen sends in. Each one maps one-to-one to a ViewAction of the same name and
     * fields in mapIntent.
     */
    sealed class ViewIntent : mvi.ViewIntent {
        object LoadCategories : ViewIntent()
        object ReloadEvents : ViewIntent()
        object Refresh : ViewIntent()
        data class SelectFreeTrialCategory(val selectedIndex: Int) : ViewIntent()
        data class SelectEventState(val selectedIndex: Int) : ViewIntent()
        data class ChangeEventStatus(
            val eventId: Int,
            val status: EventStatus
        ) : ViewIntent()

        data class GoToEventContent(val eventId: Int) : ViewIntent()
        data class ImpressionFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : ViewIntent()

        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : ViewIntent()

        data class ClickCategory(val filterType: String) : ViewIntent()
        data class ClickStatusOption(val statusOption: String) : ViewIntent()
        data class ImpressionFreeTrialBraze(val tabName: String) : ViewIntent()

        object ScreenOpened : ViewIntent()
    }

    /**
     * Actions produced by mapIntent and carried out by handleAction. Most of the click and
     * impression actions only forward their fields into a ViewEffect.
     */
    sealed class ViewAction : Action {
        object LoadCategories : ViewAction()
        object ReloadEvents : ViewAction()
        object Refresh : ViewAction()
        data class SelectFreeTrialCategory(val selectedIndex: Int) : ViewAction()
        data class SelectEventState(val selectedIndex: Int) : ViewAction()
        data class ChangeEventStatus(
            val eventId: Int,
            val status: EventStatus
        ) : ViewAction()

        data class GoToEventContent(val eventId: Int) : ViewAction()
        data class ImpressionFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : ViewAction()

        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : ViewAction()

        data class ClickCategory(val filterType: String) : ViewAction()
        data class ClickStatusOption(val statusOption: String) : ViewAction()
        data class ImpressionFreeTrialBraze(val tabName: String) : ViewAction()
        object ScreenOpened : ViewAction()
    }

    /**
     * One-off outputs for the screen, such as navigation, tracking requests and snackbars, sent
     * through effectFlow rather than kept as state.
     */
    sealed class ViewEffect : UiMarker {
        object LoadCategories : ViewEffect()

        data class SnackBar(
            val message: String,
            val icon: SnackbarStyle?,
            val key: Long
        ) : ViewEffect()

        data class GoToEventContent(val eventId: Int) : ViewEffect()
        data class ImpressionFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : ViewEffect()

        data class ClickFreeTrial(
            val tabName: String,
            val id: Int,
            val index: Int
        ) : ViewEffect()

        data class ClickCategory(val filterType: String) : ViewEffect()
        data class ClickStatusOption(val statusOption: String) : ViewEffect()
        data class ImpressionFreeTrialBraze(val tabName: String) : ViewEffect()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEffect()
        object InvalidDeepLink : ViewEffect()
    }

    companion object

    /**
     * Holds the category list and the selected category position. ReloadEvents reads the category
     * id at that position.
     */
    private val _categoriesState = MutableStateFlow(CategoriesState(freeTrial = true))
    val categoriesStateFlow: StateFlow<CategoriesState> = _categoriesState

    /**
     * Holds the event-state pages and the selected page position. ReloadEvents reads the state at
     * that position.
     */
    private val _eventsState = MutableStateFlow(EventPages())
    val eventsStateFlow: StateFlow<EventPages> = _eventsState

    private val _eventState = MutableStateFlow(Event())
    val eventStateFlow: StateFlow<Event> = _eventState

    /**
     * Created with no replay, so an effect emitted while nothing collects effectFlow is not
     * delivered later.
     */
    private val _effectChannel = MutableSharedFlow<ViewEffect>()
    val effectFlow: SharedFlow<ViewEffect> = _effectChannel

    /**
     * Starts with an empty map. Entries are added by ChangeEventStatus and cleared by
     * resetEventState.
     */
    private val _eventStatusState = MutableStateFlow(ChangedEventStatus())
    val eventStatusStateFlow: StateFlow<ChangedEventStatus> = _eventStatusState

    /**
     * Stores a category id, not a list position, to restore after categories load. The value -1
     * means nothing is stored.
     */
    private var selectedIndex = -1

    /**
     * Replaces the paging flow with an empty one and clears the changed statuses, so the list
     * shows no stale items while a new query starts.
     */
    private fun resetEventState() {
        _eventState.update { state ->
            state.copy(
                events = flowOf(PagingData.empty())
            )
        }
        _eventStatusState.update { state ->
            state.copy(
                eventStatus = HashMap(),
                timestamp = System.currentTimeMillis()
            )
        }
    }

    /**
     * Called after each category list arrives. It turns a stored category id into a list position,
     * or falls back to the first category when nothing is stored.
     */
    fun restoreSelectedEvent() {
        // 저장된 카테고리가 없으면 첫 번째 카테고리 선택
        if (selectedIndex == -1) {
            selectCategory(0)
        } else {
            // Scans every category and keeps the last position whose id matches. For example, with
            // ids [3, 7, 9] and a stored 7, index becomes 1 and category 1 is selected.
            var index = -1
            val list = _categoriesState.value.categories
            for ((i, category) in list.withIndex()) {
                if (category.id == selectedIndex) {
                    index = i
                }
            }
            if (index != -1) {
                selectCategory(index)
            } else {
                // No category has the stored id, so a LoadCategories effect is sent through
                // ScreenOpened instead of selecting anything.
                processIntent(ViewIntent.ScreenOpened)
            }
            // Clearing the stored id means the next category load selects position 0, unless
            // setSelectedIndex is called again first.
            selectedIndex = -1
        }
    }

    fun selectCategory(index: Int) {
        processIntent(ViewIntent.SelectFreeTrialCategory(selectedIndex = index))
    }

    /**
     * Takes a category id that restoreSelectedEvent matches against the loaded categories, despite
     * the parameter name.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * Only this class's own ViewIntent subtypes are accepted. Any other mvi.ViewIntent throws
     * IllegalArgumentException.
     */
    override fun mapIntent(intent: mvi.ViewIntent): Action {
        return when (intent) {
            is ViewIntent.LoadCategories -> ViewAction.LoadCategories
            is ViewIntent.ReloadEvents -> ViewAction.ReloadEvents
            is ViewIntent.Refresh -> ViewAction.Refresh
            is ViewIntent.SelectFreeTrialCategory -> ViewAction.SelectFreeTrialCategory(
                selectedIndex = intent.selectedIndex
            )

            is ViewIntent.SelectEventState -> ViewAction.SelectEventState(
                selectedIndex = intent.selectedIndex
            )

            is ViewIntent.ChangeEventStatus -> ViewAction.ChangeEventStatus(
                eventId = intent.eventId,
                status = intent.status
            )

            is ViewIntent.GoToEventContent -> ViewAction.GoToEventContent(eventId = intent.eventId)
            is ViewIntent.ImpressionFreeTrial -> ViewAction.ImpressionFreeTrial(
                tabName = intent.tabName,
                id = intent.id,
                index = intent.index
            )

            is ViewIntent.ClickFreeTrial -> ViewAction.ClickFreeTrial(
                tabName = intent.tabName,
                id = intent.id,
                index = intent.index
            )

            is ViewIntent.ClickCategory -> ViewAction.ClickCategory(intent.filterType)
            is ViewIntent.ClickStatusOption -> ViewAction.ClickStatusOption(intent.statusOption)
            is ViewIntent.ImpressionFreeTrialBraze -> ViewAction.ImpressionFreeTrialBraze(
                intent.tabName
            )

            is ViewIntent.ScreenOpened -> ViewAction.ScreenOpened
            else -> throw IllegalArgumentException("Unknown intent : $intent")
        }
    }

    /**
     * State-changing actions update the StateFlows directly. Effect-only actions launch a
     * coroutine, because emitting to the SharedFlow suspends.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is ViewAction.LoadCategories -> {
                viewModelScope.launch {
                    // Loading is started when collection begins and finished on completion, which
                    // also covers the error path.
                    getFreeTrialCategoriesUseCase()
                        .onStart {
                            startLoading()
                        }.onCompletion {
                            finishLoading()
                        }.catch {
                            _categoriesState.update { state ->
                                state.copy(
                                    categories = listOf()
                                )
                            }
                        }.collect {
                            _categoriesState.update { state ->
                                state.copy(
                                    categories = it
                                )
                            }
                            // Each category emission selects a category, which in turn sets event
                            // state 0 and reloads the events.
                            restoreSelectedEvent()
                        }
                }
            }

            is ViewAction.ReloadEvents -> {
                viewModelScope.launch {
                    // The reset happens before the guards, so an early return still leaves an
                    // empty list rather than the previous results.
                    resetEventState()
                    // Both lists must be loaded before the selected positions can be used to index
                    // into them.
                    if (_categoriesState.value.categories.isEmpty()) {
                        return@launch
                    }
                    if (_eventsState.value.pages.isEmpty()) {
                        return@launch
                    }
                    // Asks for the first page of 10 events for the selected event state and
                    // category. The result is a pair: a paging flow and a flow of load reports.
                    val eventsResult = getFreeTrialEventsUseCase(
                        eventState = _eventsState.value.pages[_eventsState.value.selectedIndex].state,
                        categoryId = _categoriesState.value.categories[_categoriesState.value.selectedIndex].id,
                        nextPageIndex = 0,
                        size = 10
                    )
                    // The outer map runs on each PagingData, and the inner map converts each item
                    // through EventPageItemMapper.
                    val events = eventsResult.first.map {
                        it.map { EventPageItemMapper.map(it) }
                    }
                    // cachedIn keeps loaded pages in viewModelScope, so a new collector, such as a
                    // recreated screen, gets them without loading again.
                    _eventState.update { state ->
                        state.copy(
                            events = events.cachedIn(viewModelScope),
                            timestamp = System.currentTimeMillis()
                        )
                    }

                    // Loading starts when this report flow is collected, and it finishes only on a
                    // report with count 0.
                    eventsResult.second.onStart {
                        startLoading()
                    }.collect {
                        if (it.count == 0) {
                            finishLoading()
                        }
                        // A snackbar appears only when an error comes with a nonzero count. Its
                        // key is the current time, so repeated identical messages stay distinct.
                        if (it.error != null && it.count > 0) {
                            _effectChannel.emit(
                                ViewEffect.SnackBar(
                                    message = resourcesProvider.getStringById(R.string.api_error_retry_later),
                                    icon = SnackbarStyle.CAUTION,
                                    key = System.currentTimeMillis()
                                )
                            )
                        }
                    }
                }
            }

            is ViewAction.Refresh -> {
                // Only clears the list and statuses. It does not fetch again by itself.
                resetEventState()
            }

            is ViewAction.SelectFreeTrialCategory -> {
                // Stores the category position, then restarts from the first event state. A
                // category change always shows event state 0.
                _categoriesState.update { state ->
                    state.copy(
                        selectedIndex = action.selectedIndex
                    )
                }
                processIntent(ViewIntent.SelectEventState(0))
            }

            is ViewAction.SelectEventState -> {
                // Stores the event-state position and reloads, so the new query uses both the
                // current category and the current state.
                _eventsState.update { state ->
                    state.copy(
                        selectedIndex = action.selectedIndex
                    )
                }
                processIntent(ViewIntent.ReloadEvents)
            }

            is ViewAction.ChangeEventStatus -> {
                // Writes the status into the current map, then copies that map into a new HashMap
                // with a fresh timestamp, so the emitted state holds its own map. Changing event 5
                // twice keeps one entry with the latest status.
                _eventStatusState.update { state ->
                    state.eventStatus[action.eventId] = action.status
                    state.copy(
                        eventStatus = HashMap(state.eventStatus),
                        timestamp = System.currentTimeMillis()
                    )
                }
            }

            is ViewAction.GoToEventContent -> {
                // This action and the following click, impression and category actions copy their
                // fields unchanged into the matching ViewEffect.
                viewModelScope.launch {
                    _effectChannel.emit(
                        ViewEffect.GoToEventContent(
                            eventId = action.eventId
                        )
                    )
                }
            }

            is ViewAction.ImpressionFreeTrial -> {
                viewModelScope.launch {
                    _effectChannel.emit(
                        ViewEffect.ImpressionFreeTrial(
                            tabName = action.tabName,
                            id = action.id,
                            index = action.index
                        )
                    )
                }
            }

            is ViewAction.ClickFreeTrial -> {
                viewModelScope.launch {
                    _effectChannel.emit(
                        ViewEffect.ClickFreeTrial(
                            tabName = action.tabName,
                            id = action.id,
                            index = action.index
                        )
                    )
                }
            }

            is ViewAction.ClickCategory -> {
                viewModelScope.launch {
                    _effectChannel.emit(
                        ViewEffect.ClickCategory(
                            filterType = action.filterType
                        )
                    )
                }
            }

            is ViewAction.ClickStatusOption -> {
                viewModelScope.launch {
                    _effectChannel.emit(
                        ViewEffect.ClickStatusOption(
                            statusOption = action.statusOption
                        )
                    )
                }
            }

            is ViewAction.ImpressionFreeTrialBraze -> {
                viewModelScope.launch {
                    _effectChannel.emit(
                        ViewEffect.ImpressionFreeTrialBraze(
                            tabName = action.tabName
                        )
                    )
                }
            }

            is ViewAction.ScreenOpened -> {
                // Does not load anything here. It emits a LoadCategories effect for the screen to
                // act on.
                viewModelScope.launch {
                    _effectChannel.emit(ViewEffect.LoadCategories)
                }
            }
        }
    }
}
