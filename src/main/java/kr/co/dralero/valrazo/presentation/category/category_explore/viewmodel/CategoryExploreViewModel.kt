package kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.category.CategoryItemDto
import app.category.ProductAttributeDto
import app.identity.Category
import app.productlist.ProductListItemDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import kr.co.dralero.valrazo.presentation.model.ViewIntent

/**
 * Category explore (CategoryExploreScreen): the first-level category of the asked one in the top bar, its
 * sub-categories as tabs (the asked one selected), and on each tab's page the category's product attributes
 * and its products (`products`, narrowed by the selected attribute). The first-level categories are the
 * top bar's sheet.
 */
class CategoryExploreViewModel(
    private val apiService: ApiService,
    handle: SavedStateHandle,
) : ViewModel() {

    /** What the screen was opened with (the category explore intent's extras). */
    data class CategoryExploreExtras(
        val categoryId: Int,
        val productAttributeId: Int?,
        val isPurchasable: Boolean,
        val benefitFilter: String?,
        val isLoadingDimmed: Boolean = false,
    )

    data class SnackBarMessage(val message: String, val order: Int?, val time: Long)

    object Loading {
        enum class TabLoadingState { Loading, Not }
    }

    data class ScreenState(
        val topBarCategory: Category? = null,
        val bottomSheetCategories: List<Category> = emptyList(),
        val horizontalTabCategory: Category? = null,
        val tabPagerLoadingState: Loading.TabLoadingState = Loading.TabLoadingState.Loading,
    )

    /** One tab's page: the category's attributes and its products (null while they load). */
    data class CategoryState(
        val attributes: List<ProductAttributeDto> = emptyList(),
        val products: List<ProductListItemDto>? = null,
    )

    sealed interface Intent : ViewIntent {
        data class PageSelected(val categoryId: Int) : Intent
        data object TopBarBackClick : Intent
        data object TopBarSearchClick : Intent
        /** A first-level category picked in the top bar's sheet. */
        data class TopBarCategoryClick(val categoryId: Int, val closeSheet: Boolean, val selectFirstTab: Boolean) : Intent
        /** An attribute chip of [categoryId]'s page: selects it, or clears it when it is the selected one. */
        data class AttributeClick(val categoryId: Int, val attributeId: Int) : Intent
        data class ProductClick(val productId: Int) : Intent
    }

    /** What the host activity does for the screen. */
    sealed interface Effect {
        data object Back : Effect
        data object Search : Effect
        data class OpenProduct(val productId: Int) : Effect
    }

    val categoryExtras: CategoryExploreExtras? = CategoryExploreExtras(
        categoryId = handle.get<Int>(EXTRA_CATEGORY_ID) ?: 0,
        productAttributeId = handle.get<Int>(EXTRA_PRODUCT_ATTRIBUTE_ID),
        isPurchasable = handle.get<Boolean>(EXTRA_PURCHASABLE) ?: false,
        benefitFilter = handle.get<String>(EXTRA_BENEFIT_FILTER),
    )

    private val _screenState = MutableStateFlow(ScreenState())
    val screenState: StateFlow<ScreenState> = _screenState

    private val _snackBar = MutableSharedFlow<SnackBarMessage?>(replay = 1)
    val snackBar: SharedFlow<SnackBarMessage?> = _snackBar

    private val _effects = MutableSharedFlow<Effect>(extraBufferCapacity = 8)
    val effects: SharedFlow<Effect> = _effects

    /** The selected product attribute ("hot tag"), shared by the pages: the link's one at first. */
    val sharedHotTagState = MutableStateFlow(categoryExtras?.productAttributeId)

    private val categoryStates = HashMap<Int, MutableStateFlow<CategoryState>>()

    private val loadedAttributes = HashMap<Int, Int?>()

    private val productJobs = HashMap<Int, Job>()

    init {
        viewModelScope.launch {
            val tree = try {
                apiService.getCategories().data.orEmpty().map { it.toCategory() }
            } catch (e: Exception) {
                AppLogger.e(e)
                showSnackBar(e.message ?: "network error")
                emptyList()
            }
            val (topBar, tab) = locate(tree, categoryExtras?.categoryId ?: 0)
            if (tree.isNotEmpty() && topBar == null) showSnackBar(NOT_FOUND_MESSAGE)
            _screenState.value = ScreenState(topBar, tree, tab, Loading.TabLoadingState.Not)
        }
    }

    fun categoryState(categoryId: Int): StateFlow<CategoryState> = pageOf(categoryId)

    private fun pageOf(categoryId: Int) = categoryStates.getOrPut(categoryId) { MutableStateFlow(CategoryState()) }

    fun dispatchIntent(intent: ViewIntent) {
        when (intent) {
            is Intent.PageSelected -> selectPage(intent.categoryId)
            Intent.TopBarBackClick -> _effects.tryEmit(Effect.Back)
            Intent.TopBarSearchClick -> _effects.tryEmit(Effect.Search)
            is Intent.TopBarCategoryClick -> {
                val state = _screenState.value
                val topBar = state.bottomSheetCategories.firstOrNull { it.id == intent.categoryId } ?: return
                _screenState.value = state.copy(topBarCategory = topBar, horizontalTabCategory = topBar.subCategories.firstOrNull())
            }
            is Intent.AttributeClick -> {
                sharedHotTagState.value = intent.attributeId.takeIf { it != sharedHotTagState.value }
                loadProducts(intent.categoryId)
            }
            is Intent.ProductClick -> _effects.tryEmit(Effect.OpenProduct(intent.productId))
        }
    }

    private fun selectPage(categoryId: Int) {
        val state = _screenState.value
        val tab = state.topBarCategory?.subCategories?.firstOrNull { it.id == categoryId } ?: return
        _screenState.value = state.copy(horizontalTabCategory = tab)
        val page = pageOf(categoryId)
        if (page.value.products != null) {
            val attributeId = sharedHotTagState.value?.takeIf { id -> page.value.attributes.any { it.id == id } }
            if (loadedAttributes[categoryId] != attributeId) loadProducts(categoryId)
            return
        }
        viewModelScope.launch {
            val attributes = try {
                apiService.getCategoryProductAttributes(categoryId, true).data.orEmpty()
            } catch (e: Exception) {
                AppLogger.e(e)
                emptyList()
            }
            page.value = page.value.copy(attributes = attributes)
            loadProducts(categoryId)
        }
    }

    /** The category's products, narrowed by the shared attribute when it is one of the category's. */
    private fun loadProducts(categoryId: Int) {
        val page = pageOf(categoryId)
        val attributeId = sharedHotTagState.value?.takeIf { id -> page.value.attributes.any { it.id == id } }
        loadedAttributes[categoryId] = attributeId
        productJobs[categoryId]?.cancel()
        productJobs[categoryId] = viewModelScope.launch {
            val products = try {
                apiService.getProducts(categoryId, attributeId, emptyList(), ORDERING, PAGE_SIZE, 0).data.orEmpty()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.e(e)
                showSnackBar(e.message ?: "network error")
                emptyList()
            }
            page.value = page.value.copy(products = products)
        }
    }

    private fun showSnackBar(message: String) {
        _snackBar.tryEmit(SnackBarMessage(message, null, System.currentTimeMillis()))
    }

    companion object {
        const val EXTRA_CATEGORY_ID = "category_id"
        const val EXTRA_PRODUCT_ATTRIBUTE_ID = "product_attribute_id"
        const val EXTRA_PURCHASABLE = "purchasable"
        const val EXTRA_BENEFIT_FILTER = "benefit_filter"
        const val NOT_FOUND_MESSAGE = "카테고리를 찾을 수 없어요."
        private const val ORDERING = "rank"
        private const val PAGE_SIZE = 20

        fun CategoryItemDto.toCategory(): Category =
            Category(id, name.orEmpty(), children.orEmpty().map { it.toCategory() })

        /**
         * The top bar's category and the selected tab for [categoryId]: a first-level category with its first
         * sub-category, a sub-category with its parent; 0 is the first category; an unknown id is neither.
         */
        fun locate(tree: List<Category>, categoryId: Int): Pair<Category?, Category?> {
            if (categoryId == 0) return tree.firstOrNull() to tree.firstOrNull()?.subCategories?.firstOrNull()
            tree.firstOrNull { it.id == categoryId }?.let { return it to it.subCategories.firstOrNull() }
            tree.forEach { top -> top.subCategories.firstOrNull { it.id == categoryId }?.let { return top to it } }
            return null to null
        }
    }
}
