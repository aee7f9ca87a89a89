package kr.co.dralero.valrazo.search.view

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.SearchFilter

/** A brand of the brand-grouped (한지붕) product results with its products. */
data class BrandItem(val brandId: Int, val brandName: String, val products: List<BrandProduct>)

/** A product of a brand row. */
data class BrandProduct(val prodId: Int, val prodName: String, val brandName: String?, val categoryName: String?)

/** The product count and the current sort, which opens the sort sheet. */
@Composable
internal fun TotalAndUpdateSection(totalCount: Int?, currentSort: String, onSortClick: () -> Unit, modifier: Modifier) {
    Row(modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(totalCount?.let { "${it}개의 제품" }.orEmpty())
        Text(currentSort, Modifier.clickable(onClick = onSortClick))
    }
}

/** The filter chips; a category chip shows how many products its category holds. */
@Composable
internal fun ProductFilterChipsRow(
    filters: List<SearchFilter>,
    selectedFilters: List<SearchFilter>,
    categoryKbeauty: Int,
    categoryMake: Int,
    categorySkinCare: Int,
    categoryBody: Int,
    categoryHair: Int,
    categoryScalp: Int,
    categoryFragrance: Int,
    categoryDailyBeauty: Int,
    categoryBeautyTool: Int,
    selectedTabPosition: Int,
    isChipSelected: (SearchFilter) -> Boolean,
    onChipClick: (SearchFilter) -> Unit,
) {
    ProductFilterRow(filters, isChipSelected, onChipClick)
}

/** Shown when the term has no products. */
@Composable
internal fun ProductEmptyState(query: String, modifier: Modifier) {
    Box(modifier.padding(24.dp)) { Text("'$query'에(의) 대한 검색결과가 없어요") }
}

/** The brands, each with its products in a row. */
@Composable
internal fun BrandSearchResultScreen(
    brands: List<BrandItem>,
    currentOrderId: String,
    onBrandClick: (BrandItem) -> Unit,
    onProductClick: (BrandProduct) -> Unit,
    loadingMoreFlow: StateFlow<Boolean>,
    loadMoreError: StateFlow<Throwable?>,
    onRetryLoadMore: () -> Unit,
    onRequestDisallowInterceptTouchEvent: (Boolean) -> Unit,
    listState: LazyListState,
    modifier: Modifier,
) {
    val loadingMore by loadingMoreFlow.collectAsState()
    val error by loadMoreError.collectAsState()
    LazyColumn(modifier, listState) {
        items(brands) { brand ->
            Column(Modifier.padding(vertical = 8.dp)) {
                Text(brand.brandName, Modifier.clickable { onBrandClick(brand) }.padding(horizontal = 16.dp))
                LazyRow {
                    items(brand.products) { product ->
                        Text(product.prodName, Modifier.clickable { onProductClick(product) }.padding(16.dp))
                    }
                }
            }
        }
        if (error != null && !loadingMore) item { Text("다시 시도", Modifier.clickable(onClick = onRetryLoadMore)) }
    }
}

/** A bottom sheet shown at once; its content can hide it. */
@Composable
internal fun BrandValrazoOneLinerStartSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.(BottomSheetState) -> Unit) {
    val state = remember { BottomSheetState(true) }
    LaunchedEffect(state.isVisible) { if (!state.isVisible) onDismiss() }
    BottomSheet(state) { content(state) }
}

/** The brand and category filter tabs of the sheet; apply hands over the picked filters and category codes. */
@Composable
internal fun ProductFilterSheetContent(
    filters: List<SearchFilter>,
    initialTabIndex: Int,
    onTabClick: (String) -> Unit,
    onFetchSearchCount: (List<SearchFilter>) -> Unit,
    onFilterChange: (SearchFilter) -> Unit,
    onApply: (List<SearchFilter>, List<String>) -> Unit,
) {
    val picked = remember { mutableStateListOf<SearchFilter>() }
    Column {
        filters.forEach { filter ->
            Text(filter.name, Modifier.clickable { if (!picked.remove(filter)) picked.add(filter); onTabClick(filter.name); onFilterChange(filter) }.padding(16.dp))
        }
        Text("적용", Modifier.clickable { onApply(picked.toList(), picked.mapNotNull { it.id }) }.padding(16.dp))
    }
}

/** The search fields the counts are refreshed with. */
internal fun searchFields(selectedCategories: List<String>): Map<String, List<String>> =
    if (selectedCategories.isEmpty()) emptyMap() else mapOf("selectedCategoryCode" to selectedCategories)

/** A product picked for a comparison by ingredients (selection request 91): logged as picked. */
internal fun onProductSelected(context: Context, encryptedProductId: String) {
    logTypedEvent(context, LogEvent.LogEventType.UI_CLICK, androidx.core.os.bundleOf("ui_name" to "similar_ingredient_product_selected", "item_id" to encryptedProductId))
}
