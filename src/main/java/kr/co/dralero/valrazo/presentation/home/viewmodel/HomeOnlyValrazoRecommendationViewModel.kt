package kr.co.dralero.valrazo.presentation.home.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ej.CategoryExploreIntentCreator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import logging.AppLogger
import qi.UiEvent
import recommendation.GetRecommendationsUseCase
import recommendation.RecommendationItem

/**
 * The home feed's "only on ValraZo" shelf: the goods of inventory [INVENTORY] (recommendations/{inventory_code}),
 * drawn by the shopping home's section, whose events come back through [events].
 */
class HomeOnlyValrazoRecommendationViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeOnlyValrazoRecommendationUiState>(HomeOnlyValrazoRecommendationUiState.Idle)
    val uiState: StateFlow<HomeOnlyValrazoRecommendationUiState> = _uiState

    private val _events = MutableSharedFlow<ShoppingViewModel.ViewEvent>()
    val events = _events.asSharedFlow()

    /** Keyed by section name; the host reads "only_valrazo" to keep its pager off the carousel. */
    val sectionCoordinates = mutableMapOf<String, LayoutCoordinates>()

    /** Reloads on every resume; a failed request leaves the shelf out (Error). */
    fun onResume() {
        viewModelScope.launch {
            _uiState.value = runCatching {
                val result = getRecommendationsUseCase.execute(INVENTORY, null, null).first()
                HomeOnlyValrazoRecommendationUiState.Success(
                    CategoryExploreIntentCreator(
                        sectionId = result.info.id,
                        title = result.info.title,
                        imageUrls = result.goods.mapNotNull { it.imageUrl },
                        items = result.goods.map { RecommendationItem.fromResponse(it) },
                    )
                )
            }.getOrElse {
                AppLogger.logError(it)
                HomeOnlyValrazoRecommendationUiState.Error
            }
        }
    }

    /** Only the shopping section's events go on to the fragment. */
    fun handleEvent(event: UiEvent) {
        if (event is ShoppingViewModel.ViewEvent) viewModelScope.launch { _events.emit(event) }
    }

    fun saveSectionCoordinates(section: String, layoutCoordinates: LayoutCoordinates) {
        sectionCoordinates[section] = layoutCoordinates
    }

    companion object {
        const val INVENTORY = "home-only-valrazo"
    }
}
