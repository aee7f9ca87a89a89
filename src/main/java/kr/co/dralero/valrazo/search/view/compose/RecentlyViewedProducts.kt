package kr.co.dralero.valrazo.search.view.compose

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.color.ColorPalette
import entity.ProductCardEntity
import kr.co.dralero.valrazo.presentation.databinding.ItemProductRecentlyBinding
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.valrazo.designsystem.extentions.getTextDp

/**
 * The recently viewed products of the picker: the title, then one row (brand, name) per product in
 * list order. A row reports its position with its click (the pick) and its impression.
 */
@Composable
fun RecentlyViewedProducts(
    products: List<ProductCardEntity>,
    dispatchIntent: (SearchProductEntranceViewModel.SearchIntent) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        RecentlyViewedProductTitle()
        products.forEachIndexed { index, product ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { dispatchIntent(SearchProductEntranceViewModel.SearchIntent.RecentlyProductClick(product, index)) }
                    .impression(product) {
                        dispatchIntent(SearchProductEntranceViewModel.SearchIntent.ImpressionRecentlyViewedProduct(product.id ?: 0, index))
                    }
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            ) {
                Text(text = product.brandName, color = ColorPalette.secondaryText, fontSize = getTextDp(12))
                Text(text = product.productName, color = ColorPalette.primaryText, fontSize = getTextDp(14))
            }
            if (index != products.lastIndex) {
                Divider(modifier = Modifier.padding(start = 16.dp), color = Color(0xFFEBEEF1))
            }
        }
    }
}

/** ui-viewbinding's AndroidViewBinding (not in the build), for the product row binding. */
@Composable
internal fun AndroidViewBinding(
    factory: (LayoutInflater, android.view.ViewGroup, Boolean) -> ItemProductRecentlyBinding,
    modifier: Modifier = Modifier,
    update: ItemProductRecentlyBinding.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            binding.root.also { it.tag = binding }
        },
        modifier = modifier,
        update = { (it.tag as ItemProductRecentlyBinding).update() }
    )
}
