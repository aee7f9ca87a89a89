/*
 * Shows a bottom sheet of the goods on sale for one product, loaded when the sheet appears. The
 * list is fetched off the main thread. The product id comes from productId, or else from a pair
 * lookup on goodsId. Each row reports clicks and impressions together with its index.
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiService
import goods.Goods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet

/** The goods on sale of [productId] (else of [goodsId]'s product) in a sheet that opens itself; a row is one goods. */
@Composable
fun GoodsBottomSheet(
    sheetState: BottomSheetState,
    goodsId: Int?,
    productId: Int? = null,
    onGoodsClick: (Goods, Int) -> Unit,
    onGoodsImpression: (Goods, Int) -> Unit,
    onError: (Throwable) -> Unit,
) {
    val model: GoodsSheetViewModel = viewModel()
    val goods by model.goods.collectAsState()
    // Keyed on both ids, so a change to either one runs the load again and shows the sheet again.
    LaunchedEffect(productId, goodsId) {
        model.load(productId, goodsId, onError)
        // load only launches the request and returns at once, so the sheet opens before the list
        // arrives and fills in when the goods flow emits.
        sheetState.show()
    }
    HDSBottomSheet(state = sheetState) {
        // "%,d" groups the price's digits by thousands, so 12000 prints as 12,000 before the unit.
        goods.forEachIndexed { index, item ->
            Text(
                text = "${item.name} ${"%,d원".format(item.price)}",
                modifier = Modifier.fillMaxWidth().padding(16.dp)
                    .clickable { onGoodsClick(item, index) }
                    .impression(item.id) { onGoodsImpression(item, index) },
            )
        }
    }
}

/** The goods sheet's list: sale_goods of the product (a goods' product comes from product-goods-pair). */
class GoodsSheetViewModel(private val apiService: ApiService) : ViewModel() {
    /**
     * Starts empty and is replaced only on success, so a failed load leaves whatever list was
     * already shown.
     */
    val goods = MutableStateFlow<List<Goods>>(emptyList())

    fun load(productId: Int?, goodsId: Int?, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // A non-null productId wins. Otherwise the product is looked up from goodsId's
                    // pair, and blockingGet is made safe to wait on by the IO dispatcher.
                    val product = productId ?: apiService.getProductGoodsPair(null, goodsId, null).blockingGet().data.product.productId
                    // A failure in either request goes to onError. On success each item is mapped
                    // to Goods, and a null name becomes an empty string.
                    apiService.getSaleGoodsList(product, null, null, null, null, null, null, null, null, "", null, 0).blockingGet()
                }
            }.onSuccess { list -> goods.value = list.map { Goods(it.id, it.name.orEmpty(), it.price, it.isSample) } }
                .onFailure(onError)
        }
    }
}
