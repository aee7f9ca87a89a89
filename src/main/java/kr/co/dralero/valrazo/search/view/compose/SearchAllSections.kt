package kr.co.dralero.valrazo.search.view.compose

import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bannerad.RandomBannerAd
import brand.BrandEntity
import goods.Goods
import kr.co.dralero.valrazo.R
import review.Review

// The rows and buttons of the text search result's 통합 tab (TextSearchResultAllFragment).

/** A goods card of the tab's goods row: its name and price; a tap opens it. */
@Composable
fun GoodsItem(goods: Goods, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.width(140.dp).clickable(onClick = onClick)) {
        Text(goods.name)
        Text(stringResource(R.string.search_all_price, goods.price))
    }
}

/** Narrows the goods to the samples. */
@Composable
fun SampleOnlyButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedTextButton(stringResource(R.string.search_all_sample_only), onClick, modifier)
}

/** A section's "show all" button. */
@Composable
fun ShowAllButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedTextButton(text, onClick, modifier)
}

/** The review section's "show all" button. */
@Composable
fun ButtonPrimary(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedTextButton(text, onClick, modifier)
}

@Composable
private fun OutlinedTextButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    Text(
        text,
        modifier.border(1.dp, Color(0xFFDDDDDD), RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(12.dp),
    )
}

/** The title of the review section. */
@Composable
fun ReviewSectionHeader() {
    Text(stringResource(R.string.search_all_reviews), Modifier.fillMaxWidth())
}

/**
 * A review of the review section: its product (tap -> [onClickProductItem]), writer and score, and text
 * (tap -> [onClickReviewItem]); [onImpressionViewProduct] once it is shown.
 */
@Composable
fun ReviewItem(
    item: Review,
    modifier: Modifier = Modifier,
    onClickReviewItem: (Review, View) -> Unit,
    onClickProductItem: (Review, View) -> Unit,
    onImpressionViewProduct: (View) -> Unit,
) {
    val view = LocalView.current
    LaunchedEffect(item.id) { onImpressionViewProduct(view) }
    Column(modifier.fillMaxWidth().clickable { onClickReviewItem(item, view) }.padding(vertical = 16.dp)) {
        Text("${item.product.brandName} ${item.product.name}".trim(), Modifier.clickable { onClickProductItem(item, view) }, color = Color(0xFF666666))
        Text("${item.nickname} ★${item.rating}")
        Text(item.contents)
    }
}

/** The banner ad between the sections; a tap opens its landing link. */
@Composable
fun BannerAd(banner: RandomBannerAd, onClick: (RandomBannerAd) -> Unit) {
    Text(stringResource(R.string.search_all_ad), Modifier.fillMaxWidth().clickable { onClick(banner) }.padding(20.dp))
}

/** The brand the term names; a tap opens it. */
@Composable
fun BrandItem(item: BrandEntity, onClick: (BrandEntity) -> Unit) {
    Column(Modifier.fillMaxWidth().clickable { onClick(item) }.padding(20.dp), horizontalAlignment = Alignment.Start) {
        Text(item.name)
        Text(item.fullName, color = Color(0xFF666666))
    }
}
