package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingProductItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingBrand
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductCategory
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme
import typography.TypographyTokens
import typography.textStyle
import xi.RankingProduct

/** The chips of one row of the detail's pager: [category] and its children, [selectedIndex] the chosen id. */
class CategoryChipState(val category: RankingProductCategory, val selectedIndex: Int)

/** One-off events of the ranking detail. */
sealed class RankingUiEvent {
    object Refresh : RankingUiEvent()
    object Close : RankingUiEvent()
    data class ThemeClick(val theme: RankingTheme) : RankingUiEvent()
}

/** The detail's place holder while its theme loads. */
@Composable
fun RankingDetailSkeleton() {
    Box(Modifier.fillMaxSize())
}

/** The list's place holder while its products load. */
@Composable
fun RankingProductSkeleton(paddingValues: PaddingValues) {
    Box(Modifier.fillMaxWidth().height(120.dp).padding(paddingValues))
}

/** The detail's list: header (chips), attributes, banner, [topText], the loading place holder, then [content]'s rows. */
@Composable
fun RankingProductList(
    state: LazyListState,
    topText: String,
    header: @Composable () -> Unit,
    attribute: @Composable () -> Unit,
    loadingHeader: (@Composable () -> Unit)?,
    banner: (@Composable () -> Unit)?,
    content: (LazyListScope) -> Unit,
) {
    LazyColumn(state = state, modifier = Modifier.fillMaxSize()) {
        item { header() }
        item { attribute() }
        banner?.let { item { it() } }
        if (topText.isNotEmpty()) {
            item { Text(topText, style = textStyle(TypographyTokens.caption), modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) }
        }
        loadingHeader?.let { item { it() } }
        content(this)
    }
}

private fun RankingProductDetail.toRankingProduct() =
    RankingProduct(RankingProduct.Product(id, name, brandName, imageUrl, rating), rank)

/** A brand ranking's rows: rank and name; a row opens the brand. */
fun LazyListScope.brandItems(
    brands: List<RankingBrand>,
    itemPadding: PaddingValues,
    onClick: (RankingBrand) -> Unit,
    onProductClick: (RankingProductDetail) -> Unit,
    onProductSeeMoreClick: () -> Unit,
    onTitleClick: () -> Unit,
) {
    items(brands, key = { "brand_${it.id}" }) { brand ->
        Row(
            Modifier.fillMaxWidth().clickable { onClick(brand) }.padding(itemPadding).padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(brand.rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
            Text(brand.name, style = textStyle(TypographyTokens.body, ColorRoles.textColor))
        }
    }
}

/** A grid theme's products, one row each. */
fun LazyListScope.gridProductItems(
    products: List<RankingProductDetail>,
    itemPadding: PaddingValues,
    onProductClick: (RankingProductDetail) -> Unit,
    onProductImpression: (RankingProductDetail) -> Unit,
    onLabelClick: (String) -> Unit,
    onTitleClick: (RankingTheme, Int) -> Unit,
) {
    items(products, key = { "grid_${it.id}" }) { detail ->
        RankingProductItem(Modifier.padding(itemPadding), detail.toRankingProduct(), false, { onProductClick(detail) }, true) {
            onProductImpression(detail)
        }
    }
}

/** A list theme's products: rank, image, brand, name and rating; a row opens the product. */
fun LazyListScope.listProductItems(
    products: List<RankingProductDetail>,
    isReviewEventVisible: Boolean,
    onProductClick: (RankingProductDetail) -> Unit,
    onProductImpression: (RankingProductDetail) -> Unit,
    onLabelClick: (String) -> Unit,
    onReviewEventClick: () -> Unit,
) {
    items(products, key = { "list_${it.id}" }) { detail ->
        RankingProductItem(Modifier.padding(horizontal = 20.dp), detail.toRankingProduct(), isReviewEventVisible, { onProductClick(detail) }, true) {
            onProductImpression(detail)
        }
    }
}
