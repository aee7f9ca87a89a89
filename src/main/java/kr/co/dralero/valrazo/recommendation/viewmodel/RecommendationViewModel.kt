/*
 * Holds one RecommendationUiState flow. When getRecommendationList gets offset 0, it replaces the
 * items with the use case's first page. A non-zero offset appends an explore page from ApiService,
 * but only while hasMore is set and no page is loading. Each call stores a request closure with
 * the same arguments, so loadMore repeats the last request at the current item count. Item clicks,
 * impressions and on-sale opens go out as log bundles on a shared flow.
 */
package kr.co.dralero.valrazo.recommendation.viewmodel

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import recommendation.RecommendationItem
import xf.GetRecommendationsUseCase

/** The hub's list: [recommendationItems] of one inventory, its [title]; goods are shown as a grid ([isColumnStyle]). */
data class RecommendationUiState(
    val title: String = "",
    val recommendationItems: List<RecommendationItem> = emptyList(),
    val isColumnStyle: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isError: Boolean = false,
    val hasMore: Boolean = false,
    val errors: List<Throwable> = emptyList(),
) {
    val items: List<RecommendationItem> get() = recommendationItems
    /**
     * Derived on each read: the product names of the current items, in list order.
     */
    val herbs: List<String> get() = recommendationItems.map { it.productName }
}

/**
 * The recommendation hub (RecommendationHerbActivity): the first page of an inventory from
 * recommendations/{inventory_code}, the following ones from its explore list at the count already shown.
 */
class RecommendationViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
    private val apiService: ApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(RecommendationUiState())
    val uiState: StateFlow<RecommendationUiState> = _uiState

    /** The click and impression logs of the items (each item's log bundle). */
    val logs = MutableSharedFlow<Bundle>(extraBufferCapacity = 16)

    /**
     * A no-op until the first getRecommendationList, so loadMore before any request does nothing.
     */
    private var request: (Int) -> Unit = {}

    fun getRecommendationList(inventoryCode: String, experimentConfig: String?, productId: Int?, type: String, offset: Int = 0) {
        // The closure reuses the inventory, config, product and type. For example, with 20 items
        // shown, loadMore calls this with offset 20.
        request = { getRecommendationList(inventoryCode, experimentConfig, productId, type, it) }
        if (offset == 0) {
            // isError is reset here, and only type "goods" switches to the grid style. Errors from
            // earlier loads stay in errors.
            _uiState.update { it.copy(isLoading = true, isError = false, isColumnStyle = type == "goods") }
            viewModelScope.launch {
                // A success replaces the items and the title. A failure keeps the old items and
                // adds the throwable to errors.
                getRecommendationsUseCase(inventoryCode, productId, experimentConfig, type)
                    .catch { e -> _uiState.update { it.copy(isLoading = false, isError = true, errors = it.errors + e) } }
                    .collect { page ->
                        _uiState.update {
                            it.copy(title = page.header.title.text, isLoading = false, hasMore = page.header.hasMore,
                                recommendationItems = page.recommendations.map(RecommendationItem::fromResponse))
                        }
                    }
            }
        } else {
            // Stops after the last page and drops a second request while one is in flight. Without
            // it, fast scrolling could append the same offset twice.
            if (!_uiState.value.hasMore || _uiState.value.isLoadingMore) return
            _uiState.update { it.copy(isLoadingMore = true) }
            viewModelScope.launch {
                runCatching { apiService.getExploreRecommendations(inventoryCode, productId, type, experimentConfig, offset) }
                    .onSuccess { page ->
                        _uiState.update {
                            // A missing meta ends paging, since hasMore is true only when the
                            // server says so. Missing data appends nothing.
                            it.copy(isLoadingMore = false, hasMore = page.meta?.hasMore == true,
                                recommendationItems = it.recommendationItems + page.data.orEmpty().map(RecommendationItem::fromResponse))
                        }
                    }
                    .onFailure { e -> _uiState.update { it.copy(isLoadingMore = false, isError = true, errors = it.errors + e) } }
            }
        }
    }

    /** The next page of the list last asked for. */
    fun loadMore() = request(_uiState.value.recommendationItems.size)

    fun loadMoreHerbs() = loadMore()

    /**
     * Clicks and impressions emit the same bundle. tryEmit does not suspend: with no collector the
     * bundle is lost, and with a collector and 16 bundles buffered it returns false and drops this
     * one.
     */
    fun clickItem(item: RecommendationItem, index: Int) {
        logs.tryEmit(item.toLogBundle("recommend_list", index))
    }

    fun impressItem(item: RecommendationItem, index: Int) {
        logs.tryEmit(item.toLogBundle("recommend_list", index))
    }

    /** An on-sale list opened from the item [goodsId] of [target] ("goods" or "product"). */
    fun sendClickLog(goodsId: Int, target: String) {
        // origin_item_type carries the target as given, and origin_item_id carries the id as an
        // Int.
        logs.tryEmit(bundleOf("ui_name" to "on_sale_goods_list", "origin_item_id" to goodsId, "origin_item_type" to target))
    }
}
