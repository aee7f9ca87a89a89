/*
 * Shows a product's goods in a bottom sheet only while the sheet is visible: a view model keyed by
 * the product id loads the goods when the sheet enters composition, and each row reports its taps
 * and impressions together with its index.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import goodsmodel.MoreProductsGoods
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet

/** The goods on sale of [productId] in a sheet; it loads them once [sheetState] is shown. A row is one goods. */
@Composable
fun MoreProductsBottomSheet(
    sheetState: BottomSheetState,
    productId: Int,
    onGoodsClick: (MoreProductsGoods, Int) -> Unit,
    onGoodsImpression: (MoreProductsGoods, Int) -> Unit,
    onError: (Throwable) -> Unit,
) {
    // Returning early keeps the view model lookup and the load effect out of composition while
    // hidden, so each time the sheet is shown again the effect starts anew and loads again.
    if (!sheetState.isVisible) return
    // The key gives each product id its own view model in the owner's store, so the goods of one
    // product are not shown for another.
    val model: GoodsSheetViewModel = viewModel(key = "more_products_$productId")
    val goods by model.goods.collectAsState()
    LaunchedEffect(productId) { model.load(productId, null, onError) }
    HDSBottomSheet(state = sheetState) {
        // Each row's index is its place in the loaded list, and the price is grouped by thousands,
        // so 12000 shows as 12,000원.
        goods.map { MoreProductsGoods(it.id, it.name, it.price, it.isSample) }.forEachIndexed { index, item ->
            Text(
                text = "${item.name} ${"%,d원".format(item.price)}",
                modifier = Modifier.fillMaxWidth().padding(16.dp)
                    .clickable { onGoodsClick(item, index) }
                    .impression(item.id) { onGoodsImpression(item, index) },
            )
        }
    }
}
