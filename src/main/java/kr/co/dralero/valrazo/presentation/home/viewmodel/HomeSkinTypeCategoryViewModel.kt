/*
 * Loads the home "home-custom2" recommendations and exposes them to the UI as a StateFlow of
 * HomeSkinTypeCategoryUiState. mapIntent turns the single intent into its matching action, and
 * handleAction runs that action by collecting the use case's flow in viewModelScope. Each emission
 * rewrites the header, reason and list fields of the state. A failure only sets isError, so
 * earlier loaded content stays in the state. The view model also keeps layout coordinates reported
 * by the UI and a remote-config flag that is read lazily.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.viewModelScope
import base.BaseMviViewModel
import xf.GetRecommendationsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import recommendation.RecommendationItem
import mvi.UiMarker
import mvi.ViewIntent

class HomeSkinTypeCategoryViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase
) : BaseMviViewModel<HomeSkinTypeCategoryViewModel.Intent, HomeSkinTypeCategoryViewModel.Action>() {

    companion object

    /**
     * This stays null until updateLayoutCoordinates is first called, and only that method can
     * change it.
     */
    var layoutCoordinates: LayoutCoordinates? = null
        private set

    /**
     * The value is read from remote config on first access and then cached for the life of this
     * view model, so later config changes are not seen here.
     */
    val showRecommendFlag by lazy {
        RemoteConfigManager.getBoolean("show_recommend_home_custom2")
    }

    /**
     * The state starts with all defaults (empty strings and lists, isError false), so the UI sees
     * empty content until the first emission.
     */
    private val _uiState: MutableStateFlow<HomeSkinTypeCategoryUiState> = MutableStateFlow(HomeSkinTypeCategoryUiState())
    val uiState: StateFlow<HomeSkinTypeCategoryUiState> = _uiState

    /**
     * The when is exhaustive over the sealed Intent, so adding an Intent subtype requires a branch
     * here.
     */
    override fun mapIntent(intent: Intent): Action {
        return when (intent) {
            Intent.GetHomeSkinTypeRecommendations -> Action.GetHomeSkinTypeRecommendations
        }
    }

    override fun handleAction(action: Action) {
        when (action) {
            Action.GetHomeSkinTypeRecommendations -> {
                // Each handled action launches a new collector, which is cancelled when the view
                // model is cleared.
                viewModelScope.launch {
                    getRecommendationsUseCase(
                        inventoryCode = "home-custom2",
                        itemId = null,
                        experimentConfig = RemoteConfigManager.getRecommendHomeCustom2()
                    ).catch {
                        _uiState.update {
                            it.copy(
                                isError = true
                            )
                        }
                    }.collect { userSkinTypeRecommendations ->
                        _uiState.update {
                            // Missing optional header parts fall back to empty values. For
                            // example, a null reason gives no thumbnails and "" for the sort
                            // standard, user action and product name. A first reason product with
                            // brand "A" and product "B" gives "A B". moreButtonLink is never set
                            // here, so it keeps its default "".
                            it.copy(
                                isError = false,
                                requestId = userSkinTypeRecommendations.requestId,
                                title = userSkinTypeRecommendations.header.title.text,
                                highlightKeywords = userSkinTypeRecommendations.header.title.highlightKeywords
                                    ?: mapOf(),
                                subTitle = userSkinTypeRecommendations.header.subTitle ?: "",
                                hasMore = userSkinTypeRecommendations.header.hasMore,
                                reasonThumbnails = userSkinTypeRecommendations.header.reason?.products?.map { product -> product.thumbnail }
                                    ?: listOf(),
                                reasonSortStandard = userSkinTypeRecommendations.header.reason?.sortStandard
                                    ?: "",
                                reasonUserAction = userSkinTypeRecommendations.header.reason?.userAction
                                    ?: "",
                                reasonProductName =
                                userSkinTypeRecommendations.header.reason?.products?.firstOrNull()
                                    ?.let { "${it.brandName} ${it.productName}" } ?: "",
                                recommendations = userSkinTypeRecommendations.recommendations
                                    .map { recommendation -> RecommendationItem.fromResponse(recommendation) }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call overwrites the previously stored coordinates.
     */
    fun updateLayoutCoordinates(layoutCoordinates: LayoutCoordinates) {
        this.layoutCoordinates = layoutCoordinates
    }


    /**
     * Updates go through copy, so fields a branch doesn't set keep their previous values.
     */
    data class HomeSkinTypeCategoryUiState(
        val isError: Boolean = false,
        val requestId: String = "",
        val title: String = "",
        val highlightKeywords: Map<String, String> = mapOf(),
        val subTitle: String = "",
        val hasMore: Boolean = false,
        val moreButtonLink: String = "",
        val reasonThumbnails: List<String> = emptyList(),
        val reasonSortStandard: String = "",
        val reasonUserAction: String = "",
        val reasonProductName: String = "",
        val recommendations: List<RecommendationItem> = listOf(),
    ) : UiMarker

    sealed class Intent : ViewIntent {
        data object GetHomeSkinTypeRecommendations : Intent()
    }

    /**
     * There is one action per intent, matched one-to-one in mapIntent.
     */
    sealed class Action : mvi.Action {
        data object GetHomeSkinTypeRecommendations : Action()
    }
}
