/*
 * Draws the compare screen from CompareViewModel's state: nothing until the load answers, an error
 * message if it failed, otherwise the product columns, a two-page pager and a bottom spacer. The
 * pager reports each page it lands on through onPageSelected. It turns to the state's selectedTab
 * only when scrollToTab is set, which CompareViewModel.selectTab does when the tab was not shown
 * by the pager itself. Each product gets an equal-width column in both the header row and the
 * pager's second page.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.state.ViewModelResource
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.Brand
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.IngredientLine
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.Product
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.viewmodel.CompareViewModel

/**
 * The compared foods side by side (brand, name, purchase), then a pager of the two tabs: the functional materials'
 * amounts (page 0) and each food's functionality and precautions (page 1), then the bottom margin.
 */
@Composable
fun FoodCompareScreen(
    onPageSelected: (Int) -> Unit,
    onProductClick: (Product) -> Unit,
    onPurchaseButtonClick: (Product) -> Unit,
    onIngredientClick: (IngredientLine) -> Unit,
    onBrandClick: (Brand) -> Unit,
    onBottomMarginShown: () -> Unit,
    viewModel: CompareViewModel = hiltViewModel()
) {
    // Uses an empty State until the LiveData delivers its value.
    val state by viewModel.state.observeAsState(CompareViewModel.State())
    val value = state.value
    if (value is ViewModelResource.ErrorState) {
        Text(stringResource(R.string.foodcompare_error), Modifier.padding(20.dp))
        return
    }
    // A value that is still null, because the load has not answered, also lands here and draws
    // nothing.
    val products = (value as? ViewModelResource.SuccessState)?.data ?: return
    val pagerState = rememberPagerState { 2 }
    LaunchedEffect(pagerState) {
        // snapshotFlow also emits the starting page, so page 0 is reported once at first.
        snapshotFlow { pagerState.currentPage }.collect { onPageSelected(it) }
    }
    // Keyed on both fields, so a new selection restarts the effect; with scrollToTab false,
    // because the pager showed the tab itself, it does nothing, which keeps a swipe from scrolling
    // the pager again.
    LaunchedEffect(state.selectedTab, state.scrollToTab) {
        if (state.scrollToTab) pagerState.scrollToPage(state.selectedTab)
    }
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(Modifier.padding(16.dp)) {
                products.forEach { product ->
                    Column(Modifier.weight(1f)) {
                        Text(product.brand.name, Modifier.clickable { onBrandClick(product.brand) })
                        Text(product.name, Modifier.clickable { onProductClick(product) })
                        // Shown for a food sold as several goods or as one; a food that is not
                        // sold gets no button.
                        if (product.isMapped || product.purchase != null) {
                            Text(stringResource(R.string.foodcompare_purchase), Modifier.clickable { onPurchaseButtonClick(product) })
                        }
                    }
                }
            }
        }
        item {
            HorizontalPager(pagerState) { page ->
                Column(Modifier.padding(16.dp)) {
                    if (page == 0) {
                        state.lines.forEach { line ->
                            Text(line.name, Modifier.clickable { onIngredientClick(line) })
                            // contents follow the products' order, so each amount lands under its
                            // food's column; a food without the material shows a dash.
                            Row { line.contents.forEach { Text(it ?: "-", Modifier.weight(1f)) } }
                        }
                    } else {
                        Row {
                            products.forEach { product ->
                                Column(Modifier.weight(1f)) {
                                    Text(stringResource(R.string.foodcompare_functionality) + ": " + product.functionalities.joinToString(", "))
                                    Text(stringResource(R.string.foodcompare_precaution) + ": " + product.precautions.joinToString(", "))
                                }
                            }
                        }
                    }
                }
            }
        }
        item {
            Spacer(Modifier.height(80.dp))
            // Runs each time this item enters composition, that is, when the list reaches the
            // bottom margin.
            LaunchedEffect(Unit) { onBottomMarginShown() }
        }
    }
}
