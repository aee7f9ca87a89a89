/*
 * Drives a screen of benefit events that are filtered by a category and by an event-state page, in
 * an MVI style: mapIntent turns each ViewIntent into a ViewAction, and handleAction runs it.
 * Loading categories restores or picks a category. Choosing a category resets the state page to 0,
 * and choosing a state page reloads a paged event list from GetBenefitEventsUseCase into
 * _eventState. One-shot effects such as navigation, analytics and snackbars go out through
 * eventEffects, while local status edits collect in changedEventStatusFlow until the next reset.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import fe.GetBenefitEventsUseCase
import fe.GetEventCategoriesUseCase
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
import qi.UiAction
import qi.UiIntent
import qi.UiMarker
import model.CategoriesState
import model.EventItem
import ad.event.dto.EventStatus
import model.EventPages
import model.toEventItem
import kr.co.dralero.valrazo.R

class EventBenefitEventViewModel(
    private val resourcesProvider: ContextStringResolver,
    private val getEventCategoriesUseCase: GetEventCategoriesUseCase,
    private val getBenefitEventsUseCase: GetBenefitEventsUseCase,
) : BaseMviViewModel<UiIntent, UiAction>() {

    companion object {
        /**
         * Asked for as searchCount on every load, always starting from page 0.
         */
        private const val GET_BENEFIT_EVENTS_PAGE_SIZE = 10
    }

    private val _categoriesState = MutableStateFlow(CategoriesState())
    val categoriesFlow: StateFlow<CategoriesState> = _categoriesState

    private val _eventsState = MutableStateFlow(EventPages())
    val eventsFlow: StateFlow<EventPages> = _eventsState

    /**
     * Each copy stamps a new timestamp, so collectors see a new value even when the events flow is
     * rebuilt with the same content.
     */
    private val _eventState = MutableStateFlow(Event())
    val eventStateReadOnly: StateFlow<Event> = _eventState

    /**
     * No replay or buffer, so an effect emitted while nothing collects eventEffects is dropped
     * rather than queued.
     */
    private val _singleEvent = MutableSharedFlow<ViewEffect>()
    val eventEffects: SharedFlow<ViewEffect> = _singleEvent

    // 이벤트 상태 변경 내역을 모아 두는 상태
    private val _changedEventStatusState = MutableStateFlow(ChangedEventStatus())
    val changedEventStatusFlow: StateFlow<ChangedEventStatus> = _changedEventStatusState

    // 카테고리 복원을 위한 선택했던 카테고리 id
    private var selectedCategoryIndex = -1

    /**
     * Maps one to one by type and copies the payload across. Any intent that is not a ViewIntent
     * subtype listed here throws IllegalArgumentException.
     */
    override fun mapIntent(intent: UiIntent): UiAction = when (intent) {
        is ViewIntent.InitializeIntent -> ViewAction.InitializeAction
        is ViewIntent.LoadEventsIntent -> ViewAction.LoadEventsAction
        is ViewIntent.RefreshIntent -> ViewAction.RefreshAction
        is ViewIntent.GoToEventContent -> ViewAction.GoToEventContent(intent.eventId)
        is ViewIntent.SelectEventCategory -> ViewAction.SelectEventCategory(intent.selectedIndex)
        is ViewIntent.SelectEventState -> ViewAction.SelectEventState(intent.selectedIndex)
        is ViewIntent.ChangeEventStatus -> ViewAction.ChangeEventStatus(intent.eventId, intent.status)
        is ViewIntent.ImpressionEvent -> ViewAction.ImpressionEvent(
            intent.tabName,
            intent.id,
            intent.index
        )
        is ViewIntent.ClickEvent -> ViewAction.ClickEvent(intent.tabName, intent.id, intent.index)
        is ViewIntent.ClickCategory -> ViewAction.ClickCategory(intent.filterType)
        is ViewIntent.ClickStatusOption -> ViewAction.ClickStatusOption(intent.statusOption)
        is ViewIntent.ImpressionEventBraze -> ViewAction.ImpressionEventBraze(intent.tabName)
        is ViewIntent.DoNothingIntent -> ViewAction.DoNothingAction
        else -> throw IllegalArgumentException("Unknown intent : $intent")
    }

    override fun handleAction(action: UiAction) {
        when (action) {
            is ViewAction.InitializeAction -> {
                viewModelScope.launch {
                    // Loading shows while the flow starts and hides on completion or failure. A
                    // failure leaves an empty category list, so a later LoadEventsAction returns
                    // early.
                    getEventCategoriesUseCase()
                        .onStart { showLoading() }
                        .onCompletion { hideLoading() }
                        .catch { _categoriesState.update { it.copy(categories = emptyList()) } }
                        .collect { categories ->
                            _categoriesState.update { it.copy(categories = categories) }
                            // Runs on every emission, so each category list the use case delivers
                            // triggers a selection, and through it an event reload.
                            restoreSelectedCategory()
                        }
                }
            }
            is ViewAction.LoadEventsAction -> {
                viewModelScope.launch {
                    // Runs before the guards, so the list and status edits are cleared even when
                    // no load follows.
                    resetStates()
                    if (_categoriesState.value.categories.isEmpty()) return@launch
                    if (_eventsState.value.pages.isEmpty()) return@launch
                    // Both selectedIndex values must lie inside their lists; the emptiness checks
                    // above do not guard a stale index.
                    val selectedEvent = _eventsState.value.pages[_eventsState.value.selectedIndex]
                    val selectedCategory = _categoriesState.value.categories[_categoriesState.value.selectedIndex]
                    // Returns a pair: paging data for the list, and a flow of load results used
                    // only for loading and error signals.
                    val (pagingDataFlow, loadResultFlow) = getBenefitEventsUseCase(
                        state = selectedEvent.state,
                        category = selectedCategory.id,
                        page = 0,
                        searchCount = GET_BENEFIT_EVENTS_PAGE_SIZE
                    )
                    val mapped = pagingDataFlow.map { it.map { event -> event.toEventItem() } }
                    _eventState.update {
                        // cachedIn keeps the mapped pages in viewModelScope, so UI recollection
                        // does not refetch them.
                        it.copy(events = mapped.cachedIn(viewModelScope), timestamp = System.currentTimeMillis())
                    }
                    loadResultFlow
                        .onStart { showLoading() }
                        .collect { result ->
                            if (result.code >= 0) hideLoading()
                            // A snackbar is shown only when an error is present and the code is
                            // positive. For example, code 500 with an error hides the loader and
                            // shows the retry message, while code 0 with an error shows nothing.
                            result.error?.takeIf { result.code > 0 }?.let {
                                _singleEvent.emit(
                                    ViewEffect.SnackBar(
                                        message = resourcesProvider.getStringById(R.string.api_error_retry_later),
                                        icon = SnackbarStyle.CAUTION,
                                        key = System.currentTimeMillis(),
                                    )
                                )
                            }
                        }
                }
            }
            is ViewAction.RefreshAction -> {
                // Only clears state; it starts no load by itself.
                resetStates()
            }
            is ViewAction.GoToEventContent -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.GoToEventContent(action.eventId))
                }
            }
            is ViewAction.SelectEventCategory -> {
                viewModelScope.launch {
                    _categoriesState.update { it.copy(selectedIndex = action.selectedIndex) }
                }
                // Every category change moves the state page back to its first entry, and handling
                // that intent triggers the reload.
                processIntent(ViewIntent.SelectEventState(0))
            }
            is ViewAction.SelectEventState -> {
                viewModelScope.launch {
                    _eventsState.update { it.copy(selectedIndex = action.selectedIndex) }
                    // _eventState의 이벤트를 바꿔주기 위해서 이벤트 다시 불러오기
                    processIntent(ViewIntent.LoadEventsIntent)
                }
            }
            is ViewAction.ChangeEventStatus -> {
                _changedEventStatusState.update {
                    // Puts the entry into the current map, then copies it into a new HashMap with
                    // a fresh timestamp so the StateFlow gets a distinct value. For example,
                    // eventId 7 set twice keeps only the later status.
                    it.apply { eventStatus[action.eventId] = action.status }.copy(
                        eventStatus = HashMap(it.eventStatus),
                        timestamp = System.currentTimeMillis(),
                    )
                }
            }
            is ViewAction.ImpressionEvent -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.ImpressionEvent(action.tabName, action.id, action.index))
                }
            }
            is ViewAction.ClickEvent -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.ClickEvent(action.tabName, action.id, action.index))
                }
            }
            is ViewAction.ClickCategory -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.ClickCategory(action.filterType))
                }
            }
            is ViewAction.ClickStatusOption -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.ClickStatusOption(action.statusOption))
                }
            }
            is ViewAction.ImpressionEventBraze -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.ImpressionEventBraze(action.tabName))
                }
            }
            is ViewAction.DoNothingAction -> {
                viewModelScope.launch {
                    _singleEvent.emit(ViewEffect.DoNothingEffect)
                }
            }
        }
    }

    fun resetStates() {
        // Swaps in an empty paging flow so the list clears before any new data arrives.
        _eventState.update { it.copy(events = flowOf(PagingData.empty())) }
        _changedEventStatusState.update {
            it.copy(
                eventStatus = HashMap(),
                timestamp = System.currentTimeMillis(),
            )
        }
    }

    fun restoreSelectedCategory() {
        // No saved id, so the first category is chosen by default.
        if (selectedCategoryIndex == -1) {
            selectCategoryAt(0)
        } else {
            var index = -1
            // Scans every category, and the last match wins. For example, saved id 12 against ids
            // [3, 12, 20] gives position 1.
            _categoriesState.value.categories.mapIndexed { cIndex, category ->
                if (category.id == selectedCategoryIndex) {
                    index = cIndex
                }
            }
            // A found position goes through the normal selection path, which resets the state page
            // and reloads events.
            if (index != -1) {
                selectCategoryAt(index)
            } else {
                // 같은 카테고리를 찾지 못한 경우 state를 바꾸지 않고 DoNothingIntent를 처리함
                processIntent(ViewIntent.DoNothingIntent)
            }
            // The saved id is used once; the next category load falls back to position 0 unless
            // setSelectedCategory is called again.
            selectedCategoryIndex = -1
        }
    }

    /**
     * Takes a list position, not a category id.
     */
    fun selectCategoryAt(index: Int) {
        processIntent(ViewIntent.SelectEventCategory(index))
    }

    /**
     * Despite its parameter name, the value must be a category id, as restoreSelectedCategory
     * matches it against category.id when categories next arrive.
     */
    fun setSelectedCategory(selectedIndex: Int) {
        selectedCategoryIndex = selectedIndex
    }

    /**
     * The UI state for the list: a paging flow of mapped items and the time it was set.
     */
    data class Event(
        val events: Flow<PagingData<EventItem>> = flowOf(PagingData.empty()),
        val timestamp: Long = System.currentTimeMillis(),
    ) : UiMarker

    // 이벤트 상태 변경 내역 모음
    data class ChangedEventStatus(
        val eventStatus: HashMap<Int, EventStatus> = HashMap(),
        val timestamp: Long = System.currentTimeMillis(),
    ) : UiMarker

    /**
     * User or screen inputs; each has a ViewAction with the same payload in mapIntent.
     */
    sealed class ViewIntent : UiIntent {
        object InitializeIntent : ViewIntent()
        object LoadEventsIntent : ViewIntent()
        object RefreshIntent : ViewIntent()
        data class GoToEventContent(val eventId: Int) : ViewIntent()
        data class SelectEventCategory(val selectedIndex: Int) : ViewIntent()
        data class SelectEventState(val selectedIndex: Int) : ViewIntent()
        data class ChangeEventStatus(val eventId: Int, val status: EventStatus) : ViewIntent()
        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : ViewIntent()
        data class ClickEvent(val tabName: String, val id: Int, val index: Int) : ViewIntent()
        data class ClickCategory(val filterType: String) : ViewIntent()
        data class ClickStatusOption(val statusOption: String) : ViewIntent()
        data class ImpressionEventBraze(val tabName: String) : ViewIntent()
        /**
         * Used when a saved category cannot be found; it ends as DoNothingEffect and changes no
         * state.
         */
        object DoNothingIntent : ViewIntent()
    }

    /**
     * Work units for handleAction. The effect-like ones only re-emit their payload as a
     * ViewEffect.
     */
    sealed class ViewAction : UiAction {
        object InitializeAction : ViewAction()
        object LoadEventsAction : ViewAction()
        object RefreshAction : ViewAction()
        data class GoToEventContent(val eventId: Int) : ViewAction()
        data class SelectEventCategory(val selectedIndex: Int) : ViewAction()
        data class SelectEventState(val selectedIndex: Int) : ViewAction()
        data class ChangeEventStatus(val eventId: Int, val status: EventStatus) : ViewAction()
        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : ViewAction()
        data class ClickEvent(val tabName: String, val id: Int, val index: Int) : ViewAction()
        data class ClickCategory(val filterType: String) : ViewAction()
        data class ClickStatusOption(val statusOption: String) : ViewAction()
        data class ImpressionEventBraze(val tabName: String) : ViewAction()
        object DoNothingAction : ViewAction()
    }

    /**
     * One-shot outputs to the screen, delivered through eventEffects.
     */
    sealed class ViewEffect : UiMarker {
        data class GoToEventContent(val eventId: Int) : ViewEffect()
        data class ImpressionEvent(val tabName: String, val id: Int, val index: Int) : ViewEffect()
        data class ClickEvent(val tabName: String, val id: Int, val index: Int) : ViewEffect()
        data class ClickCategory(val filterType: String) : ViewEffect()
        data class ClickStatusOption(val statusOption: String) : ViewEffect()
        data class ImpressionEventBraze(val tabName: String) : ViewEffect()
        /**
         * icon is nullable, though this class always passes CAUTION.
         */
        data class SnackBar(
            val message: String,
            val icon: SnackbarStyle?,
            val key: Long,
        ) : ViewEffect()

        object DoNothingEffect : ViewEffect()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEffect()
        object InvalidDeepLink : ViewEffect()
    }
}
