/*
 * Holds the state of a Compose ranking screen. loadRankingHome combines a categories flow with a
 * shortcut and theme preview source into one Success state, fills the products list and one
 * LazyListState per preview, then selects the first category. Selecting a category loads that
 * category's products into the same Success state through copy, with a loading flag set on start
 * and cleared on result or error. The brand sheet keeps its keyword and chosen brand id in
 * StateFlows written through small setters.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ih.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.CategoryUiState as UiState
import kr.co.dralero.valrazo.domain.ranking.GetCombineRankingProductsUseCase
import kr.co.dralero.valrazo.domain.ranking.GetRankingShortcutThemePreviewUseCase
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import category.RankingCategory
import uf.RankingProductsResult
import wf.GetRankingHomeCategoriesUseCase
import xi.BottomSheetShortcut
import xi.RankingItem
import xi.RankingProduct

class RankingViewModel(
    private val getRankingShortcutThemePreviewUseCase: GetRankingShortcutThemePreviewUseCase,
    private val getRankingHomeCategoriesUseCase: GetRankingHomeCategoriesUseCase,
    private val getCombineRankingProductsUseCase: GetCombineRankingProductsUseCase
) : BaseViewModel() {

    /**
     * Rewritten only through replaceProducts; products below is the same list object, so readers
     * see each replacement in place.
     */
    private val mutableProducts = mutableListOf<Ranking>()

    val products: List<Ranking> = mutableProducts

    /**
     * Starts as Loading and is replaced wholesale only by loadRankingHome; every other writer
     * copies it, and only while it is Success.
     */
    private val mutableUiState: MutableLiveData<UiState> =
        MutableLiveData<UiState>(UiState.Loading)

    val uiState: LiveData<UiState> = mutableUiState

    private val mutableLoading = MutableLiveData(false)

    val loading: LiveData<Boolean> = mutableLoading

    val scrollState: MutableState<ScrollState> = mutableStateOf(ScrollState(0))

    /**
     * Replaced only when the preview count changes, so scroll positions survive a reload with the
     * same row count: 3 rows then 3 keeps them, 3 then 4 gives four fresh states at index 0.
     */
    val placeholders: MutableState<List<LazyListState>> = mutableStateOf(emptyList())


    // Keeps one list state per preview row.
    private fun ensurePlaceholderCount(count: Int) {
        if (placeholders.value.isEmpty() || placeholders.value.size != count) {
            placeholders.value = List(count) { LazyListState(0) }
        }
    }

    /**
     * Does nothing while the state is Loading or Error, so no product load starts before the home
     * data has arrived.
     */
    fun selectCategory(category: RankingCategory) {
        val current = mutableUiState.value
        if (current is UiState.Success) {
            mutableUiState.value = current.copy(selectedCategory = category)
            loadCategoryProducts(category.id)
        }
    }


    fun showRefreshing() {
        mutableLoading.value = true
    }


    /**
     * Clearing and refilling, rather than assigning a new list, keeps the instance that products
     * points to.
     */
    private fun replaceProducts(list: List<Ranking>) {
        mutableProducts.clear()
        mutableProducts.addAll(list)
    }

    /**
     * Holds the latest category load so that a new selection cancels the previous one and an older
     * result cannot overwrite a newer one.
     */
    private var categoryProductsJob: Job? = null

    /**
     * Call only while uiState holds UiState.Success; the start handler below casts to it and
     * throws otherwise.
     */
    fun loadCategoryProducts(categoryId: Int) {
        categoryProductsJob?.cancel()
        categoryProductsJob = viewModelScope.launch {
            // The Rx source is bridged through toObservable and asFlow so it can be collected in
            // viewModelScope and cancelled with the job.
            getCombineRankingProductsUseCase(categoryId, true, 1, 5)
                .toObservable()
                .asFlow()
                .onStart {
                    mutableUiState.value = (mutableUiState.value as UiState.Success).copy(
                        isCategoryProductsLoading = true
                    )
                }
                .catch {
                    // If the state stopped being Success meanwhile, the error is dropped;
                    // otherwise the flag is cleared and the list emptied.
                    val current = mutableUiState.value as? UiState.Success ?: return@catch
                    mutableUiState.value = current.copy(
                        isCategoryProductsLoading = false,
                        selectedCategoryProducts = emptyList()
                    )
                }
                .collect { result ->
                    val current = mutableUiState.value as? UiState.Success ?: return@collect
                    // Any result other than ProductEntity, or one whose items are null, ends as an
                    // empty list.
                    mutableUiState.value = current.copy(
                        isCategoryProductsLoading = false,
                        selectedCategoryProducts = (result as? RankingProductsResult.ProductEntity)?.items?.let { RankingProduct.fromEntities(it) }
                            ?: emptyList()
                    )
                }
        }
    }

    fun loadRankingHome() {
        viewModelScope.launch {
            val categoriesFlow = getRankingHomeCategoriesUseCase()
            val shortcutsFlow = getRankingShortcutThemePreviewUseCase().toObservable().asFlow()
            // combine emits only after both flows have emitted once, then on every later emission
            // from either; each time it rebuilds the whole Success and resets selectedCategory to
            // the first category.
            combine(categoriesFlow, shortcutsFlow) { categories, data ->
                UiState.Success(
                    categories = categories,
                    selectedCategory = categories.firstOrNull(),
                    previews = data.previews.map { RankingItem.fromHomeProduct(it) },
                    shortcuts = data.items.map { BottomSheetShortcut.fromRankingItem(it) }
                ).also {
                    // These side effects run inside the combine transform, before the new state is
                    // collected.
                    replaceProducts(data.items.map { Ranking.fromRankingItem(it) })
                    ensurePlaceholderCount(it.previews.size)
                }
            }
                .onStart {
                    // postValue rather than a direct set, so the false is queued for the main
                    // thread.
                    mutableLoading.postValue(false)
                }
                .catch {
                    // Replaces the whole state, including an earlier Success.
                    mutableUiState.value = UiState.Error(it)
                }
                .collect {
                    mutableUiState.value = it
                    // With no categories, selectedCategory is null and no product load starts;
                    // otherwise selectCategory sees the Success just set and loads that category.
                    it.selectedCategory?.let { selected ->
                        selectCategory(selected)
                    }
                }
        }
    }

    // The ranking sheet's brand list (RankingBottomSheetRoute): its state, keyword and chosen brand.
    private val mutableBrandState = MutableLiveData<BrandState>()
    val brandStateLive: LiveData<BrandState> = mutableBrandState
    private val mutableKeyword = kotlinx.coroutines.flow.MutableStateFlow("")
    val keywordFlow: kotlinx.coroutines.flow.StateFlow<String> = mutableKeyword
    private val mutableBrandId = kotlinx.coroutines.flow.MutableStateFlow<Int?>(null)
    val brandIdFlow: kotlinx.coroutines.flow.StateFlow<Int?> = mutableBrandId

    /**
     * Only the brand's id is kept.
     */
    fun onBrandSelected(brand: xi.BrandEventModel.Brand) {
        mutableBrandId.value = brand.id
    }

    /**
     * Writes the same keyword flow as setKeyword and restoreKeyword.
     */
    fun onKeywordChanged(keyword: String) {
        mutableKeyword.value = keyword
    }

    fun setKeyword(keyword: String) {
        mutableKeyword.value = keyword
    }

    /** Puts back the keyword of the theme the sheet was opened on. */
    fun restoreKeyword(keyword: String) {
        mutableKeyword.value = keyword
    }
}
