package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.color.ColorRoles
import image.ImageSize
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.image.coil.CoilImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.widget.RankChange
import typography.TypographyTokens
import typography.textStyle

/** A ranked product row with its rank (or AD), image, brand, name and rating; [imageSize] sets the image. */
@Composable
private fun RankingProductRow(
    product: RankingProductDetail,
    imageSize: Int,
    onProductClick: () -> Unit,
    onShoppingImpression: (RankingProductDetail) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().impression(product.id) { onShoppingImpression(product) }
            .clickable(onClick = onProductClick).padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(if (product.isAd) "AD" else product.rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
        CoilImage(data = product.imageUrl, contentDescription = null, size = ImageSize.S, modifier = Modifier.size(imageSize.dp))
        Column(Modifier.weight(1f)) {
            Text(product.brandName, style = textStyle(TypographyTokens.caption))
            Text(product.name, style = textStyle(TypographyTokens.body, ColorRoles.textColor))
            Text(product.rating.toString(), style = textStyle(TypographyTokens.caption))
        }
    }
}

/** The row of an advertised or top-three product: the larger image. */
@Composable
fun RankingAdProduct(
    product: RankingProductDetail,
    isGoods: Boolean,
    onProductClick: () -> Unit,
    onShoppingImpression: (RankingProductDetail) -> Unit,
) = RankingProductRow(product, 88, onProductClick, onShoppingImpression)

/** The row of a product ranked below the top three. */
@Composable
fun RankingNonAdProduct(
    product: RankingProductDetail,
    isGoods: Boolean,
    onProductClick: () -> Unit,
    onShoppingImpression: (RankingProductDetail) -> Unit,
) = RankingProductRow(product, 64, onProductClick, onShoppingImpression)

/** A grid cell: image over rank, brand and name. */
@Composable
fun RankingGridProduct(
    modifier: Modifier = Modifier,
    product: RankingProductDetail,
    onProductClick: (RankingProductDetail) -> Unit,
    onShoppingImpression: (RankingProductDetail) -> Unit,
) {
    Column(modifier.impression(product.id) { onShoppingImpression(product) }.clickable { onProductClick(product) }) {
        CoilImage(data = product.imageUrl, contentDescription = null, size = ImageSize.S, modifier = Modifier.fillMaxWidth())
        Text(product.rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
        Text(product.brandName, style = textStyle(TypographyTokens.caption))
        Text(product.name, style = textStyle(TypographyTokens.body, ColorRoles.textColor), maxLines = 2)
    }
}

/** A brand ranking's row: rank and change, logo and names (opening the brand), then its ranked products. */
@Composable
fun RankingBrandStyle(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    brandEnglishName: String,
    brandKoreanName: String,
    rankChange: RankChange,
    rank: Int,
    products: List<RankingProductDetail>,
    onBrandClick: () -> Unit,
    onProductClick: (RankingProductDetail) -> Unit,
    onProductImpression: (RankingProductDetail) -> Unit,
) {
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onBrandClick),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
                Text(rankChange.label, style = textStyle(TypographyTokens.caption))
            }
            CoilImage(data = imageUrl, contentDescription = null, size = ImageSize.S, modifier = Modifier.size(48.dp))
            Column(Modifier.weight(1f)) {
                Text(brandEnglishName, style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
                Text(brandKoreanName, style = textStyle(TypographyTokens.caption))
            }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 12.dp)) {
            items(products, key = { it.id }) { product ->
                RankingGridProduct(Modifier.width(100.dp), product, onProductClick, onProductImpression)
            }
        }
    }
}

/** The card under a short list that sends to the product search. */
@Composable
fun ProductEmptyCTACard(onSearchProductClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)
            .background(ColorPalette.imageBackground, RoundedCornerShape(8.dp)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.ranking_product_empty_cta_title), style = textStyle(TypographyTokens.body, ColorRoles.textColor))
        Text(
            stringResource(R.string.ranking_product_empty_cta_button),
            style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor),
            modifier = Modifier.clickable(onClick = onSearchProductClick).padding(top = 8.dp),
        )
    }
}

/** The line above a ranking list (when it was last updated). */
@Composable
fun RankingLastUpdatedText(modifier: Modifier = Modifier, text: String) {
    Text(text, style = textStyle(TypographyTokens.caption), modifier = modifier)
}
