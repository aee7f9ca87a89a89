/*
 * Loads the recommendations for one home-screen section and exposes them as a read-only StateFlow.
 * A UI intent is mapped to an action, and handleAction launches a coroutine in viewModelScope that
 * collects the use case's flow. Each emission replaces the state fields, and a failure only raises
 * the error flag. The view model also holds a remote-config flag and the latest layout coordinates
 * that the UI reports.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.viewModelScope
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import recommendation.RecommendationItem
import qi.UiMarker
import qi.ViewIntent
import xf.GetRecommendationsUseCase

class RecentlyProductIngredientSimilarViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
) : BaseMviViewModel<
    RecentlyProductIngredientSimilarViewModel.Intent,
    RecentlyProductIngredientSimilarViewModel.Action>() {

    /**
     * Only this view model writes the state; uiState gives collectors the same flow without write
     * access.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    sealed class Intent : ViewIntent {
        data object GetRecentlyProductIngredientSimilar : Intent()
    }

    sealed class Action : qi.Action {
        data object GetRecentlyProductIngredientSimilar : Action()
    }

    /**
     * Lazy, so the remote config is read once on first access, and later config changes are not
     * seen by this instance.
     */
    val isRecommendEnabled: Boolean by lazy {
        RemoteConfigManager.getBoolean("show_recommend_home_custom3")
    }

    /**
     * Stays null until the UI calls updateLayoutCoordinates.
     */
    var layoutCoordinates: LayoutCoordinates? = null
        private set

    /**
     * The empty defaults let the UI render before the first response arrives.
     */
    data class UiState(
        val isError: Boolean = false,
        val requestId: String = "",
        val title: String = "",
        val highlightKeywords: Map<String, String> = emptyMap(),
        val subTitle: String = "",
        val hasMore: Boolean = false,
        val moreButtonLink: String = "",
        val reasonThumbnails: List<String?> = emptyList(),
        val reasonSortStandard: String = "",
        val reasonUserAction: String = "",
        val reasonProductName: String = "",
        val recommendations: List<RecommendationItem> = emptyList(),
    ) : UiMarker

    override fun handleAction(action: Action) {
        when (action) {
            Action.GetRecentlyProductIngredientSimilar -> {
                viewModelScope.launch {
                    // Each action starts a new collection, so repeated intents run side by side
                    // and the last emission wins. The inventory code is fixed and no item id is
                    // sent.
                    getRecommendationsUseCase(
                        inventoryCode = "home-custom3",
                        itemId = null,
                        experimentConfig = RemoteConfigManager.getRecommendHomeCustom3()
                    ).catch {
                        // On failure only isError is set, so earlier loaded content stays. On
                        // success isError is reset, and reasonProductName joins the first reason
                        // product's brand and name with a space (brand "A" and product "B" give "A
                        // B"), or is empty when there is no reason.
                        mutableUiState.update { currentUiState ->
                            currentUiState.copy(isError = true)
                        }
                    }.collect { response ->
                        mutableUiState.update { currentUiState ->
                            currentUiState.copy(
                                isError = false,
                                requestId = response.requestId,
                                title = response.header.title.text,
                                highlightKeywords = response.header.title.highlightKeywords.orEmpty(),
                                subTitle = response.header.subTitle.orEmpty(),
                                hasMore = response.header.hasMore,
                                reasonThumbnails = response.header.reason?.products?.map { it.thumbnail }
                                    ?: emptyList(),
                                reasonSortStandard = response.header.reason?.sortStandard.orEmpty(),
                                reasonUserAction = response.header.reason?.userAction.orEmpty(),
                                reasonProductName = response.header.reason?.products?.firstOrNull()
                                    ?.let { "${it.brandName} ${it.productName}" }
                                    ?: "",
                                recommendations = response.recommendations.map {
                                    // Each response DTO is converted in order, so the list keeps
                                    // the response's size and order.
                                    RecommendationItem.fromResponse(
                                        dto = it
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The when is exhaustive over the sealed Intent, so adding an intent requires mapping it here.
     */
    override fun mapIntent(intent: Intent): Action {
        return when (intent) {
            Intent.GetRecentlyProductIngredientSimilar -> Action.GetRecentlyProductIngredientSimilar
        }
    }

    /**
     * Overwrites any earlier value on each call.
     */
    fun updateLayoutCoordinates(layoutCoordinates: LayoutCoordinates) {
        this.layoutCoordinates = layoutCoordinates
    }

    companion object
}
