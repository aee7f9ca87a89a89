/*
 * Loads two home-screen recommendation sections through the same use case and exposes each as
 * observable state. The shopping section runs only when a remote-config flag is on and publishes
 * Idle, Success or Error on a StateFlow. The custom section publishes to Compose state, and a
 * failure there leaves it Empty. Shopping view events are relayed on a shared flow, and layout
 * coordinates are kept per section name for later lookups.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ViewEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import logging.AppLogger
import product.RecommendationItem
import recommendation.GetRecommendationsUseCase
import uimodel.SkinTypeRecommendation

class HomeViewModel3(
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
) : ViewModel() {

    /**
     * Starts Idle, and goes back to Idle when the flag is off, so a disabled section looks the
     * same as one not yet loaded.
     */
    private val _uiState = MutableStateFlow<HomeSkinTypeCategoryState>(HomeSkinTypeCategoryState.Idle)
    val uiState: StateFlow<HomeSkinTypeCategoryState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped rather than
     * queued.
     */
    private val _events = MutableSharedFlow<ShoppingViewModel.ViewEvent>()
    val events = _events.asSharedFlow()

    /**
     * Saving again under the same section name replaces the earlier coordinates.
     */
    val sectionCoordinates = mutableMapOf<String, LayoutCoordinates>()

    /**
     * Compose snapshot state, so composables that read state recompose on each assignment.
     */
    private var _state by mutableStateOf<TodaySpecialPriceState>(TodaySpecialPriceState.Empty)
    val state: TodaySpecialPriceState get() = _state

    fun loadShoppingSection() {
        viewModelScope.launch {
            // The flag is checked on every call, so turning it off resets the section to Idle even
            // after an earlier Success.
            if (!RemoteConfigManager.isShowRecommendHomeShopping2()) {
                _uiState.update { HomeSkinTypeCategoryState.Idle }
                return@launch
            }

            // Each emission from the flow replaces the whole state. The catch only handles
            // upstream failures, not exceptions thrown inside collect.
            getRecommendationsUseCase(
                banner = "home-shopping2",
                cursor = null,
                variant = RemoteConfigManager.getRecommendHomeShopping2(),
            )
                .catch { error ->
                    AppLogger.logError(error)
                    _uiState.update { HomeSkinTypeCategoryState.Error }
                }
                .collect { result ->
                    _uiState.update {
                        // Missing highlights become an empty map and a missing subtitle becomes an
                        // empty string, so the UI never gets nulls.
                        HomeSkinTypeCategoryState.Success(
                            SkinTypeRecommendation(
                                banner = "home-shopping2",
                                variant = RemoteConfigManager.getRecommendHomeShopping2(),
                                requestId = result.meta.requestId,
                                title = result.meta.reason.title,
                                highlights = result.meta.reason.highlights ?: emptyMap(),
                                probability = result.meta.subTitle ?: "",
                                hasMore = result.meta.hasMore,
                                items = result.items.map { RecommendationItem.from(it) },
                            ),
                        )
                    }
                }
        }
    }

    fun loadCustomSection() {
        viewModelScope.launch {
            getRecommendationsUseCase(
                banner = "home-custom",
                cursor = null,
                variant = RemoteConfigManager.getRecommendHomeCustom(),
            )
                .catch { error ->
                    AppLogger.logError(error)
                    // On failure the state returns to its initial Empty value, so the UI cannot
                    // tell an error from no data.
                    _state = TodaySpecialPriceState.Empty
                }
                .collect { result ->
                    val reasonDetail = result.meta.reasonDetail
                    // The first thumbnail with name "Toner" and brand "Acme" gives "Toner Acme".
                    // With no reason detail or no thumbnails, it gives "" and an empty image list.
                    _state = TodaySpecialPriceState.Success(
                        requestId = result.requestId,
                        title = result.meta.reason.title,
                        highlights = result.meta.reason.highlights ?: emptyMap(),
                        probability = result.meta.subTitle ?: "",
                        hasMore = result.meta.hasMore,
                        images = reasonDetail?.thumbnails?.map { it.url } ?: emptyList(),
                        sortStandard = reasonDetail?.sortStandard ?: "",
                        userAction = reasonDetail?.userAction ?: "",
                        firstProductName = reasonDetail?.thumbnails?.firstOrNull()
                            ?.let { "${it.name} ${it.brand}" } ?: "",
                        items = result.items.map { RecommendationItem.from(it) },
                    )
                }
        }
    }

    /**
     * Events that are not shopping events are ignored.
     */
    fun onViewEvent(viewEvent: ViewEvent) {
        viewModelScope.launch {
            // Only shopping events are forwarded to the shared event stream
            when (viewEvent) {
                is ShoppingViewModel.ViewEvent -> _events.emit(viewEvent)
                else -> Unit
            }
        }
    }

    fun saveSectionCoordinates(section: String, layoutCoordinates: LayoutCoordinates) {
        sectionCoordinates[section] = layoutCoordinates
    }
}
