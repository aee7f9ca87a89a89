/*
 * Manages the state of a review search screen, exposing a single TextSearchResultUiState flow that
 * starts as Loading. Four use cases supply reviews, a count, the available orders and filters, and
 * whether the user has written a review. loadAllSearchResults builds the first SearchUiState. Most
 * other entry points return early unless the current state is already a SearchUiState, so they
 * depend on that first load. Every search path calls refreshUi on start and retryLoad on
 * completion, and on failure switches the state to Empty and sends an ErrorState event.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import hg.ReviewFilter.FilterOption
import hg.ReviewOrder
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.mypage.IsUserWriteReviewUseCase
import kr.co.dralero.valrazo.domain.search.usecase.SearchReviewFiltersUseCase
import kr.co.dralero.valrazo.domain.search.usecase.SearchReviewsCountUseCase
import kr.co.dralero.valrazo.domain.search.usecase.SearchReviewsUseCase
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState.Empty
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState.SearchUiState

class SearchReviewViewModel(
    private val getSearchReviewsUseCase: SearchReviewsUseCase,
    private val getSearchReviewsCountUseCase: SearchReviewsCountUseCase,
    private val getSearchReviewFiltersUserCase: SearchReviewFiltersUseCase,
    private val isUserWriteReviewUseCase: IsUserWriteReviewUseCase,
) : BaseViewModel() {

    /**
     * Holds Loading, Empty or SearchUiState. Writers copy a SearchUiState snapshot taken when
     * their call began.
     */
    private val _uiState = MutableStateFlow<TextSearchResultUiState>(TextSearchResultUiState.Loading)
    val reviewSearchUiState: StateFlow<TextSearchResultUiState> = _uiState

    /**
     * Compose int state behind the public pageIndex property. Each time the count use case emits,
     * its value is written here.
     */
    private val _pageIndex = mutableIntStateOf(0)

    fun loadReviewCount(query: String, filters: List<FilterOption>) {
        viewModelScope.launch {
            // A failure here only sends an ErrorState event and leaves the UI state as it was.
            getSearchReviewsCountUseCase.execute(query, buildFilterMap(filters))
                .catch { sendEvent(ErrorState()) }
                .collect { pageIndex = it }
        }
    }

    fun loadWriteReviewState() {
        // Takes a snapshot and returns if no search result is shown yet.
        val uiState = _uiState.value as? SearchUiState ?: return
        viewModelScope.launch {
            isUserWriteReviewUseCase.execute()
                .catch { }
                .collect {
                    // Hides the write-review entry when the use case emits false. Errors are
                    // swallowed by the empty catch above.
                    _uiState.value = uiState.copy(isWriteReviewHidden = !it)
                }
        }
    }

    fun loadSearchResults(query: String) {
        // isLoadingLive comes from BaseViewModel. This guard skips a new page request while a load
        // is in flight.
        if (isLoadingLive.value == true) return
        // Requires a loaded state with a non-empty stored query. That stored query is also passed
        // to the use case as the last argument.
        val uiState = (_uiState.value as? SearchUiState)?.takeIf { it.query.isNotEmpty() } ?: return
        viewModelScope.launch {
            getSearchReviewsUseCase
                .execute(query, uiState.order.key, buildFilterMap(uiState.selectedFilters), uiState.query)
                .onStart { refreshUi() }
                .catch {
                    _uiState.value = Empty
                    sendEvent(ErrorState())
                }
                .onCompletion { retryLoad() }
                .collect { searchData ->
                    // 이전과 같은 결과면 갱신하지 않음
                    if (uiState.query == searchData.query) return@collect
                    // Appends rather than replaces, so the reviews accumulate across successive
                    // loads.
                    _uiState.value = uiState.copy(
                        reviews = uiState.reviews + searchData.reviews,
                        query = searchData.query,
                    )
                }
        }
    }

    fun loadAllSearchResults(query: String) {
        viewModelScope.launch {
            // combine emits only after all four flows have emitted once, then re-emits whenever
            // any of them emits again.
            combine(
                getSearchReviewsUseCase.execute(query),
                getSearchReviewsCountUseCase.execute(query),
                getSearchReviewFiltersUserCase.execute(query),
                isUserWriteReviewUseCase.execute(),
            ) { searchData, pageIndex, filters, isUserWriteReview ->
                SearchUiState(
                    reviews = searchData.reviews,
                    pageIndex = pageIndex,
                    order = filters.orders.first(),
                    orders = filters.orders,
                    filterOptions = filters.filterOptions,
                    isWriteReviewHidden = !isUserWriteReview,
                    query = searchData.query,
                )
            }.onStart { refreshUi() }
                .catch {
                    // Also reached if filters.orders is empty, because first() throws inside the
                    // combine transform, which sits upstream of catch.
                    _uiState.value = Empty
                    sendEvent(ErrorState())
                }
                .onCompletion { retryLoad() }
                .collect {
                    _uiState.value = it
                    pageIndex = it.pageIndex
                }
        }
    }

    fun applyFilters(query: String, filters: List<FilterOption>) {
        val uiState = _uiState.value as? SearchUiState ?: return
        // Drops options whose values list is present but empty. Options with a null values list
        // are kept.
        val updatedFilters = filters.filterNot { it.values?.isEmpty() == true }
        val filterValueMap = buildFilterMap(updatedFilters)
        viewModelScope.launch {
            // Reviews and count are fetched with the same filter map. The current order is kept
            // from the snapshot.
            combine(
                getSearchReviewsUseCase.execute(query, uiState.order.key, filterValueMap),
                getSearchReviewsCountUseCase.execute(query, filterValueMap),
            ) { searchData, pageIndex ->
                this@SearchReviewViewModel.pageIndex = pageIndex
                uiState.copy(
                    reviews = searchData.reviews,
                    pageIndex = pageIndex,
                    selectedFilters = updatedFilters,
                    query = searchData.query,
                )
            }
                .onStart { refreshUi() }
                .catch {
                    _uiState.value = Empty
                    sendEvent(ErrorState())
                }
                .onCompletion { retryLoad() }
                .collect {
                    _uiState.value = it
                }
        }
    }

    /**
     * Backed by Compose state, so composables reading it recompose when a count arrives.
     */
    var pageIndex: Int
        get() = _pageIndex.intValue
        set(value) {
            _pageIndex.intValue = value
        }

    private fun buildFilterMap(selectedFilters: List<FilterOption>): Map<String, String> {
        // Groups options by label and joins each group's contributions with commas. An option
        // contributes its value, or, if that is null, the labels of its values joined by commas,
        // or an empty string. For example, two "size" options with values S and M give {"size":
        // "S,M"}.
        return selectedFilters.groupBy { filterOption ->
            filterOption.label
        }.mapValues { entry ->
            entry.value.joinToString(",") { filterOption ->
                filterOption.value
                    ?: filterOption.values?.joinToString(",") { it.label }.orEmpty()
            }
        }
    }


    // 필터 클릭 시 검색
    fun toggleFilter(query: String, filter: FilterOption) {
        // Toggling relies on FilterOption equality. An equal option already selected is removed,
        // otherwise the option is added.
        val uiState = _uiState.value as? SearchUiState ?: return
        val selectedFilters = uiState.selectedFilters
        val updatedFilters =
            if (selectedFilters.contains(filter)) selectedFilters - filter else selectedFilters + filter
        val filterOptionMap = buildFilterMap(updatedFilters)
        viewModelScope.launch {
            // Re-runs the search and the count with the toggled filters. Both must emit before the
            // state is updated.
            combine(
                getSearchReviewsUseCase.execute(query, uiState.order.key, filterOptionMap),
                getSearchReviewsCountUseCase.execute(query, filterOptionMap),
            ) { searchData, pageIndex ->
                // 필터 조회 시 리뷰 수 갱신
                this@SearchReviewViewModel.pageIndex = pageIndex
                uiState.copy(
                    reviews = searchData.reviews,
                    pageIndex = pageIndex,
                    selectedFilters = updatedFilters,
                    query = searchData.query,
                )
            }.onStart { refreshUi() }
                .catch {
                    _uiState.value = Empty
                    sendEvent(ErrorState())
                }
                .onCompletion { retryLoad() }
                .collect { _uiState.value = it }
        }
    }

    // 정렬 기준 클릭 시 검색
    fun changeOrder(query: String, order: ReviewOrder) {
        val uiState = _uiState.value as? SearchUiState ?: return
        viewModelScope.launch {
            // Keeps the selected filters and replaces the reviews rather than appending. The new
            // order is stored only after results arrive.
            getSearchReviewsUseCase
                .execute(query, order.key, buildFilterMap(uiState.selectedFilters))
                .onStart { refreshUi() }
                .catch {
                    _uiState.value = Empty
                    sendEvent(ErrorState())
                }
                .onCompletion { retryLoad() }
                .collect { searchData ->
                    _uiState.value = uiState.copy(
                        reviews = searchData.reviews,
                        order = order,
                        query = searchData.query,
                    )
                }
        }
    }
}
