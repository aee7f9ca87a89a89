package kr.co.dralero.valrazo.recommendation.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.GoodsBottomSheet
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import recommendation.RecommendationItem

/** One card of the hub's grid (goods): a tap opens it; its price opens the goods on sale ([onGoodsClick]). */
@Composable
fun RecommendationGridItem(
    recommendationItem: RecommendationItem,
    onClick: (RecommendationItem, Int) -> Unit,
    onImpression: (RecommendationItem, Int) -> Unit,
    onGoodsClick: (Int) -> Unit,
) = RecommendationListItem(recommendationItem, onClick, onImpression, onGoodsClick, onGoodsClick)

/** One row of the hub's list: brand, name, rating, price; a tap opens the item, its price the goods on sale. */
@Composable
fun RecommendationListItem(
    recommendationItem: RecommendationItem,
    onClick: (RecommendationItem, Int) -> Unit,
    onImpression: (RecommendationItem, Int) -> Unit,
    onProductClick: (Int) -> Unit,
    onGoodsClick: (Int) -> Unit,
) {
    val index = recommendationItem.rank ?: 0
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)
            .clickable { onClick(recommendationItem, index) }
            .impression(recommendationItem.id) { onImpression(recommendationItem, index) }
    ) {
        Text(recommendationItem.brandName)
        Text(recommendationItem.productName)
        Text("★ ${recommendationItem.rating} (${recommendationItem.reviewCount})")
        (recommendationItem.salePrice ?: recommendationItem.originalPrice)?.let { price ->
            Text("%,d원".format(price), Modifier.clickable {
                if (recommendationItem.useDetailIntent) onProductClick(recommendationItem.id) else onGoodsClick(recommendationItem.id)
            })
        }
    }
}

/** The goods on sale of [goodsId] in [sheetState]'s sheet, shown once the sheet is raised. */
@Composable
fun HProductBottomSheetContent(goodsId: Int, sheetState: BottomSheetState) {
    if (sheetState.isVisible) {
        GoodsBottomSheet(sheetState = sheetState, goodsId = goodsId, onGoodsClick = { _, _ -> }, onGoodsImpression = { _, _ -> }, onError = {})
    }
}
