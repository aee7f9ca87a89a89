/*
 * Pages, from the API, the products for a search query and a chosen effect/feeling keyword. It
 * exposes them in one StateFlow together with the query, the keyword and a middle category name.
 * Each Search or Retry event builds a fresh Pager, caches its flow in viewModelScope and stores it
 * in the state, so the screen must switch to the new flow on every state change. The first page of
 * each load also writes midCat into that same state, and every product becomes a ProductItem card.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.api.ApiService
import app.product.toEffectFeelingProduct
import domain.EffectFeelingProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import productmodel.ProductItem

/**
 * The products recommended for an effect/feeling [EffectFeelingRecommendViewState.keyword] among the products of a
 * text search, page by page (search/effect-feelings/products), with the middle category the server names for them.
 */
class EffectFeelingRecommendViewModel(private val apiService: ApiService) : ViewModel() {

    data class EffectFeelingRecommendViewState(
        val query: String = "",
        val keyword: String = "",
        val midCat: String = "",
        val effectFeelingProducts: Flow<PagingData<ProductItem>> = emptyFlow(),
    )

    sealed class Event {
        data class Search(val query: String, val keyword: String) : Event()
        object Retry : Event()
    }

    private val mutableUiState = MutableStateFlow(EffectFeelingRecommendViewState())
    val uiState: StateFlow<EffectFeelingRecommendViewState> = mutableUiState

    fun onEvent(event: Event) {
        when (event) {
            is Event.Search -> search(event.query, event.keyword)
            // A new pager: the list loads again from the first page.
            Event.Retry -> search(mutableUiState.value.query, mutableUiState.value.keyword)
        }
    }

    private fun search(query: String, keyword: String) {
        // Making the initial load equal to the page size keeps page 1 at 20 items too, so the
        // short-page check in load applies the same way to every page.
        val products = Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { ProductSource(query, keyword) }
            .flow.cachedIn(viewModelScope)
        // midCat keeps the previous search's value until this search's first page loads and
        // replaces it.
        mutableUiState.value = mutableUiState.value.copy(query = query, keyword = keyword, effectFeelingProducts = products)
    }

    private inner class ProductSource(private val query: String, private val keyword: String) : PagingSource<Int, ProductItem>() {
        /**
         * With no refresh key, a refresh always starts again at page 1, which also sets midCat
         * again.
         */
        override fun getRefreshKey(state: PagingState<Int, ProductItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductItem> = try {
            val page = params.key ?: 1
            // A response without data throws here and ends up as LoadResult.Error below.
            val data = checkNotNull(apiService.searchEffectFeelingProducts(query, keyword, page, PAGE_SIZE).data)
            // Only page 1 sets midCat, and a missing name leaves it empty.
            if (page == 1) mutableUiState.value = mutableUiState.value.copy(midCat = data.midCategoryName.orEmpty())
            // A short page ends paging. For example, 20 items give page + 1 as the next key and 13
            // give null. A last page of exactly 20 still triggers one more load, which may come
            // back empty.
            LoadResult.Page(
                data.products.map { it.toEffectFeelingProduct().toProductItem() },
                prevKey = null,
                nextKey = if (data.products.size < PAGE_SIZE) null else page + 1,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * evidence is the first evidence named filteredEffectFeeling, or null if none matches.
     * moreProducts is set only when the orderable goods count is above 0.
     */
    private fun EffectFeelingProduct.toProductItem() = ProductItem(
        id = id,
        productName = name,
        brandName = brandName,
        imageUrl = imageUrl,
        rating = reviewAvg,
        reviewCount = reviewCount,
        evidence = effectFeelingEvidences.firstOrNull { it.name == filteredEffectFeeling }
            ?.let { ProductItem.Evidence(it.name, it.percentage) },
        goodsPrice = goods.representativeGoods?.let { ProductItem.GoodsPrice(it.discountRate, it.discountPrice, it.capacity) },
        productPrice = price,
        productCapacity = capacity,
        scores = effectFeelingScores.map { ProductItem.Score(it.name, it.score) },
        selectedEffectName = filteredEffectFeeling,
        moreProducts = goods.orderableGoodsStat?.takeIf { it.count > 0 }?.let { ProductItem.MoreProducts(null, it.count) },
    )

    companion object {
        private const val PAGE_SIZE = 20
    }
}
