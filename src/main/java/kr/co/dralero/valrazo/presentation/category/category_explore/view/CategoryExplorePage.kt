/*
 * Draws one category tab's page as a single LazyColumn: an optional row of attribute chips, an
 * empty-state message, then one row per product. The page reads two flows. One is the category's
 * own state. The other is a shared selected-attribute flow, and the chips are matched against it
 * by id, so the same flow can mark the choice on every page. No click is handled here: each one
 * becomes an AttributeClick or ProductClick intent passed to dispatchIntent. ScrollToStartButton
 * drives the same LazyListState that the page uses.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorPalette
import app.color.ColorRoles
import app.identity.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel
import kr.co.dralero.valrazo.presentation.model.ViewIntent

/**
 * One tab's page: the category's attribute chips (the shared selected one marked) and its products; a chip
 * narrows the products, a product opens it.
 */
@Composable
internal fun PagerItemContent(
    rowState: LazyListState,
    category: Category,
    categoryState: StateFlow<CategoryExploreViewModel.CategoryState>,
    sharedConditionState: MutableStateFlow<*>,
    dispatchIntent: (ViewIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both collectAsState calls recompose the page whenever their flow emits, so chips and
    // products update without any other wiring.
    val state by categoryState.collectAsState()
    // sharedConditionState is a star-projected flow, so this value is Any?. It is compared with ==
    // to each attribute id below. If it holds null or a value of another type, no chip is marked.
    val selectedAttribute by sharedConditionState.collectAsState()
    LazyColumn(state = rowState, modifier = modifier.background(ColorPalette.backgroundColor)) {
        // The chip row is emitted only when there are attributes, so a category without any gets
        // no empty padded row above its products.
        if (state.attributes.isNotEmpty()) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A chip is marked only if its id equals the shared value. For example, with
                    // the shared value 7, only the chip whose id is 7 is drawn bold in the
                    // highlight colour.
                    items(state.attributes) { attribute ->
                        val selected = attribute.id == selectedAttribute
                        Text(
                            attribute.name.orEmpty(),
                            color = if (selected) ColorRoles.highlight else ColorRoles.textPrimary,
                            fontSize = 13.sp,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                            modifier = Modifier
                                .border(1.dp, if (selected) ColorRoles.highlight else ColorRoles.textPrimary, RoundedCornerShape(16.dp))
                                .clickable { dispatchIntent(CategoryExploreViewModel.Intent.AttributeClick(category.id, attribute.id)) }
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                        )
                    }
                }
            }
        }
        // null products means not loaded yet: neither the message nor any row is drawn. An empty
        // list shows the empty-state message instead.
        val products = state.products
        if (products != null && products.isEmpty()) {
            item {
                Text(
                    stringResource(R.string.category_explore_empty),
                    color = ColorRoles.textPrimary,
                    modifier = Modifier.fillMaxWidth().padding(40.dp),
                )
            }
        }
        // orEmpty turns null into zero rows, so the loading case adds nothing here.
        items(products.orEmpty()) { product ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { dispatchIntent(CategoryExploreViewModel.Intent.ProductClick(product.id)) }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
            ) {
                // A missing brand or name shows an empty line rather than dropping the Text, so
                // every row keeps three lines.
                Text(product.brand?.name.orEmpty(), color = ColorRoles.textPrimary, fontSize = 12.sp)
                Text(product.name.orEmpty(), color = ColorRoles.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // Rating, review count and price are passed in that order, so they must match the
                // order of the placeholders in the string resource.
                Text(
                    stringResource(R.string.category_explore_product_score, product.rating, product.reviewCount, product.price),
                    color = ColorRoles.textPrimary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/** The "to the top" button of a page: scrolls [rowState] back to its first item. */
@Composable
internal fun ScrollToStartButton(coroutineScope: CoroutineScope, rowState: LazyListState) {
    // Item 0 is the chip row when the category has attributes, otherwise the first product or the
    // empty message. scrollToItem jumps there without animating, and it runs in the given scope
    // because it suspends.
    Box(
        modifier = Modifier
            .padding(end = 16.dp, bottom = 10.dp)
            .background(ColorPalette.backgroundColor, RoundedCornerShape(20.dp))
            .border(1.dp, ColorRoles.textPrimary, RoundedCornerShape(20.dp))
            .clickable { coroutineScope.launch { rowState.scrollToItem(0) } }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(stringResource(R.string.category_explore_to_top), color = ColorRoles.textPrimary, fontSize = 12.sp)
    }
}
