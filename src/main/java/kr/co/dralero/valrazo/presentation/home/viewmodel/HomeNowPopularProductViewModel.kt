/*
 * Loads the home-suggestion recommendations and flattens each response into one UI state.
 * mapIntent maps the single intent to the single action. handleAction runs the recommendation use
 * case in viewModelScope, sets isError when the flow fails, and copies each emitted response's
 * header, reason and items into the flow exposed as state. A remote config flag, read once on
 * first access, decides isShowRecommendSuggestion. The view stores its layout coordinates here for
 * later reads.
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
import qi.Action
import qi.UiMarker
import qi.ViewIntent
import xf.GetRecommendationsUseCase

/**
 * home suggestion 로직
 **/
class HomeNowPopularProductViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
) : BaseMviViewModel<HomeNowPopularProductViewModel.HomeNowPopularProductIntent, HomeNowPopularProductViewModel.HomeNowPopularProductAction>() {

    /**
     * Null until updateLayoutCoordinates is first called, and only this class can assign it.
     */
    var layoutCoordinates: LayoutCoordinates? = null
        private set

    /**
     * lazy reads the remote config boolean on the first get of isShowRecommendSuggestion and
     * returns that same value afterwards, so this instance never sees later changes to the config.
     */
    private val showRecommendSuggestionFlag = lazy { RemoteConfigManager.getBoolean("show_recommend_home_suggestion") }
    val isShowRecommendSuggestion: Boolean
        get() = showRecommendSuggestionFlag.value

    private val _state = MutableStateFlow(HomeNowPopularProductUiState())
    val state: StateFlow<HomeNowPopularProductUiState> = _state

    sealed class HomeNowPopularProductAction : Action {
        data object GetNowPopularProducts : HomeNowPopularProductAction()
    }

    sealed class HomeNowPopularProductIntent : ViewIntent {
        data object GetNowPopularProducts : HomeNowPopularProductIntent()
    }

    data class HomeNowPopularProductUiState(
        val isError: Boolean = false,
        val requestId: String = "",

        val title: String = "",
        val highlightKeywords: Map<String, String> = mapOf(),
        val subTitle: String = "",
        val hasMore: Boolean = false,
        val moreButtonLink: String = "",

        val reasonThumbnails: List<String> = listOf(),
        val reasonSortStandard: String = "",
        val reasonUserAction: String = "",
        val reasonProductName: String = "",

        val recommendations: List<RecommendationItem> = listOf(),
    ) : UiMarker

    override fun handleAction(action: HomeNowPopularProductAction) {
        when(action) {
            HomeNowPopularProductAction.GetNowPopularProducts -> {
                viewModelScope.launch {
                    // Each GetNowPopularProducts action launches its own coroutine, so repeated
                    // requests run independently and every emission overwrites the state.
                    getRecommendationsUseCase(
                        inventoryCode = "home-suggestion",
                        itemId = null,
                        experimentConfig = RemoteConfigManager.getRecommendHomeSuggestion(),
                    )
                        .catch {
                            // On failure only isError changes, so the fields from an earlier
                            // successful load stay in the state.
                            _state.update {
                                it.copy(
                                    isError = true,
                                )
                            }
                        }
                        .collect {
                            // Every emission rewrites all fields and clears isError, and missing
                            // optional header parts fall back to empty strings, maps and lists.
                            // For example, reason products A then B give the thumbnails of A and B
                            // in that order, while reasonProductName comes from B alone, as its
                            // brand name and product name joined by a space. With no reason
                            // products, the name is empty.
                            _state.update { state ->
                                state.copy(
                                    isError = false,
                                    requestId = it.requestId,
                                    title = it.header.title.text,
                                    highlightKeywords = it.header.title.highlightKeywords ?: mapOf(),
                                    subTitle = it.header.subTitle ?: "",
                                    hasMore = it.header.hasMore,
                                    moreButtonLink = it.header.moreButtonLink ?: "",
                                    reasonThumbnails = it.header.reason?.products?.map { it.thumbnail } ?: listOf(),
                                    reasonSortStandard = it.header.reason?.sortStandard ?: "",
                                    reasonUserAction = it.header.reason?.userAction ?: "",
                                    reasonProductName = it.header.reason?.products?.lastOrNull()?.let{product ->
                                        "${product.brandName} ${product.productName}"
                                    }.orEmpty(),
                                    recommendations = it.recommendations.map { recommendation ->
                                        RecommendationItem.fromResponse(recommendation)
                                    },
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * The when is exhaustive over the sealed intent class, so a new intent subclass must map to an
     * action here before this compiles.
     */
    override fun mapIntent(intent: HomeNowPopularProductIntent): HomeNowPopularProductAction {
        return when(intent) {
            HomeNowPopularProductIntent.GetNowPopularProducts -> {
                HomeNowPopularProductAction.GetNowPopularProducts
            }
        }
    }

    fun updateLayoutCoordinates(layoutCoordinates: LayoutCoordinates) {
        this.layoutCoordinates = layoutCoordinates
    }

    companion object
}
