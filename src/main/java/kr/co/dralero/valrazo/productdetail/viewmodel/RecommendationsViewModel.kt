/*
 * Fetches "product-suggestion" recommendations for a product from a Flow use case in
 * viewModelScope. Each response is flattened into a RelativeRecommendation held in a StateFlow,
 * where null means nothing to show. currentProductId deduplicates requests, so a repeated call for
 * the same product returns at once.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import recommendation.RecommendationItem
import xf.GetRecommendationsUseCase

class RecommendationsViewModel(
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow<RelativeRecommendation?>(null)
    val state: StateFlow<RelativeRecommendation?> = mutableState

    private var currentProductId: Int? = null

    /**
     * currentProductId is left as it is, so a later load for the same id returns early and the
     * state stays null.
     */
    fun clear() {
        mutableState.value = null
    }

    fun loadRecommendations(productId: Int) {
        if (currentProductId == productId) {
            return
        }
        currentProductId = productId
        viewModelScope.launch {
            getRecommendationsUseCase(
                inventoryCode = "product-suggestion",
                itemId = productId,
                experimentConfig = RemoteConfigManager.getRecommendProductSuggestion()
            ).catch {
                mutableState.value = null
            }.collect {
                // For reasonProductName, a first reason product with brandName "A" and productName
                // "B" gives "A B". A missing reason or empty product list gives "".
                val criteria = it.header.reason
                mutableState.value = RelativeRecommendation(
                    requestId = it.requestId,
                    inventory = "product-suggestion",
                    productId = productId,
                    title = it.header.title.text,
                    highlightKeywords = it.header.title.highlightKeywords ?: emptyMap(),
                    subTitle = it.header.subTitle ?: "",
                    hasMore = it.header.hasMore,
                    reasonThumbnails = criteria?.products?.map {
                        // Thumbnails keep the order of the reason products.
                        it.thumbnail
                    } ?: emptyList(),
                    reasonSortStandard = criteria?.sortStandard ?: "",
                    reasonUserAction = criteria?.userAction ?: "",
                    reasonProductName = criteria?.products?.firstOrNull()?.let {
                        "${it.brandName} ${it.productName}"
                    } ?: "",
                    recommendations = it.recommendations.map { product ->
                        RecommendationItem.fromResponse(product)
                    },
                )
            }
        }
    }
}
