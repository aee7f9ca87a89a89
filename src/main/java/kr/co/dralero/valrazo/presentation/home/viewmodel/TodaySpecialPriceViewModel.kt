/*
 * Loads the home-shopping recommendations and exposes them as one observable UI state. The view
 * sends Intent.GetTodaySpecialPrice, mapIntent turns it into the matching Action, and handleAction
 * collects the use case's flow in viewModelScope. Each emitted response overwrites the state's
 * fields. A failure sets only isError and keeps whatever was loaded before.
 * isRecommendHomeShopping reads a remote-config flag once and keeps it for the view model's
 * lifetime.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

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

class TodaySpecialPriceViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase
) : BaseMviViewModel<TodaySpecialPriceViewModel.Intent, TodaySpecialPriceViewModel.Action>() {

    companion object

    /**
     * Lazy, so the config is read on first access and the value is then fixed; later config
     * changes are not seen by this instance.
     */
    private val showRecommendHomeShopping: Boolean by lazy {
        RemoteConfigManager.getBoolean("show_recommend_home_shopping")
    }


    sealed class Action : qi.Action {
        data object GetTodaySpecialPrice : Action()
    }

    sealed class Intent : ViewIntent {
        data object GetTodaySpecialPrice : Intent()
    }

    /**
     * The defaults give an empty, non-error state until the first response arrives. moreButtonLink
     * is never set in this class, so it stays empty.
     */
    data class TodaySpecialPriceUiState(
        val isError: Boolean = false,
        val requestId: String = "",
        val title: String = "",
        val highlightKeywords: Map<String, String> = emptyMap(),
        val subTitle: String = "",
        val hasMore: Boolean = false,
        val moreButtonLink: String = "",
        val reasonThumbnails: List<String> = emptyList(),
        val reasonSortStandard: String = "",
        val reasonUserAction: String = "",
        val reasonProductName: String = "",
        val recommendations: List<RecommendationItem> = emptyList(),
    ) : UiMarker

    /**
     * Only this class writes the state; consumers see it through the read-only StateFlow below.
     */
    private var _state = MutableStateFlow(TodaySpecialPriceUiState())
    val state: StateFlow<TodaySpecialPriceUiState> = _state
    val isRecommendHomeShopping: Boolean
        get() = showRecommendHomeShopping


    override fun mapIntent(intent: Intent): Action =
        when (intent) {
            Intent.GetTodaySpecialPrice -> Action.GetTodaySpecialPrice
        }


    override fun handleAction(action: Action) {
        when (action) {
            Action.GetTodaySpecialPrice -> {
                // Each action starts a new collection and earlier ones are not cancelled, so
                // repeated intents can overlap, and whichever update comes last wins.
                viewModelScope.launch {
                    getRecommendationsUseCase.invoke(
                        inventoryCode = "home-shopping",
                        itemId = null,
                        experimentConfig = RemoteConfigManager.getRecommendHomeShopping(),
                        itemType = "goods",
                    ).catch { error ->
                        _state.update {
                           // The error path copies the old state and flips only isError, so a
                           // failed refresh after a success still holds the previous list.
                           it.copy(
                               isError = true
                           )
                        }
                    }.collect { response ->
                        _state.update {
                            // Missing optional header fields fall back to empty values. For
                            // example, reason products [A, B] give thumbnails [A's, B's], while
                            // reasonProductName comes from B alone as "brandName productName".
                            it.copy(
                                isError = false,
                                requestId = response.requestId,
                                title = response.header.title.text,
                                highlightKeywords = response.header.title.highlightKeywords ?: emptyMap(),
                                subTitle = response.header.subTitle ?: "",
                                hasMore = response.header.hasMore,
                                reasonThumbnails = response.header.reason?.products?.map { it.thumbnail } ?: emptyList(),
                                reasonSortStandard = response.header.reason?.sortStandard ?: "",
                                reasonUserAction = response.header.reason?.userAction ?: "",
                                reasonProductName = response.header.reason?.products?.lastOrNull()?.let {
                                    "${it.brandName} ${it.productName}"
                                } ?: "",
                                recommendations = response.recommendations.map { RecommendationItem.fromResponse(it) }
                            )
                        }
                    }
                }
            }
        }
    }

}
