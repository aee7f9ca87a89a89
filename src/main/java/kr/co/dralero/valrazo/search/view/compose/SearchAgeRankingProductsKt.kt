/*
 * Renders a titled vertical list of product cards on a white background, where each row embeds a
 * View-based item layout through view binding inside Compose. Rows report taps and impressions
 * only by passing SearchIntent values to the caller's dispatchIntent, each carrying the product or
 * its id plus its list position, so these composables keep no state of their own. A divider
 * separates rows but is left off after the last one.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.color.ColorPalette
import entity.ProductCardEntity
import kr.co.dralero.valrazo.presentation.databinding.ItemProductRecentlyBinding
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.valrazo.designsystem.extentions.getTextDp
import kr.co.dralero.valrazo.R
import androidx.compose.ui.unit.dp

/**
 * The label is inserted into the title string, and products are drawn in list order with their
 * zero-based index. For three products, indices 0, 1 and 2 are passed and lastIndex is 2, so only
 * rows 0 and 1 get a divider; an empty list has lastIndex -1 and shows only the title.
 */
@Composable
fun AgeRankingProducts(
    modifier: Modifier = Modifier,
    label: String,
    products: List<ProductCardEntity>,
    dispatchIntent: (SearchProductEntranceViewModel.SearchIntent) -> Unit
) {
    Column(modifier = modifier.fillMaxSize().background(Color.White)) {
        Title(label)
        products.forEachIndexed { index, productCard ->
            ProductView(
                index = index,
                product = productCard,
                excludeDivider = index == products.lastIndex,
                dispatchIntent = dispatchIntent,
            )
        }
    }
}

/**
 * Builds one tappable row; index is forwarded unchanged in both intents so the receiver can tell
 * which position was tapped or seen.
 */
@Composable
private fun ProductView(
    modifier: Modifier = Modifier,
    index: Int,
    product: ProductCardEntity,
    excludeDivider: Boolean = false,
    dispatchIntent: (SearchProductEntranceViewModel.SearchIntent) -> Unit
) {
    // clickable comes after the padding, so the tap area is the region inside the 8 dp start and
    // 16 dp end insets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 8.dp, end = 16.dp)
            .clickable {
                dispatchIntent.invoke(SearchProductEntranceViewModel.SearchIntent.AgeRankingProductClick(product, index))
            }
            .impression(product) {
                // When product.id is null the intent carries 0 as the id instead, while the index
                // is still the row's real position; when this lambda runs is decided by the
                // impression modifier.
                dispatchIntent.invoke(SearchProductEntranceViewModel.SearchIntent.ImpressionAgeRankingProduct(product.id ?: 0, index))
            }
    ) {
        // The item layout is inflated by the binding factory, and the update block pushes the
        // product into the binding through setProduct each time it runs, so a recomposed row shows
        // its current product.
        AndroidViewBinding(ItemProductRecentlyBinding::inflate) {
            setProduct(product)
        }
        // The divider starts 16 dp in from the column's content edge, which is already 8 dp in, so
        // the line begins 24 dp from the row's start.
        if (!excludeDivider) {
            Divider(
                modifier = Modifier.padding(start = 16.dp),
                color = BasicColor
            )
        }
    }
}

/**
 * The label fills the format argument of the title resource, spread into the vararg formatArgs.
 */
@Composable
private fun Title(label: String) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Text(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 8.dp),
            text = stringResource(
                id = R.string.search_product_age_ranking_products_title,
                formatArgs = *arrayOf(label)
            ),
            color = ColorPalette.textColor(),
            fontSize = getTextDp(17),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Divider color used by every row.
 */
private val BasicColor = Color(0xFFEBEEF1)

private val sampleProducts = listOf(
    ProductCardEntity(
        id = 1,
        tootuId = "abcd1234",
        productName = "Product A",
        brandName = "Brand A",
        brandId = "Brand A",
        brandTumbnailId = 150,
        productRating = 4.5,
        prevProductRank = 0,
        currentProductRank = 0,
        diffProductRank = -1,
        productIsHotDeal = true,
        productClassifyThumbnail = "",
        productPrice = "500ml",
        productPurchasePrice = 15000,
        productFirstReviewerCount = 10,
        productBenefit = null,
        isSaleFlagAvailable = false,
        productIsZzim = true,
        statsBadgeList = null,
        productThumbnail = "https://www.pexels.com/photo/white-ceramic-teapot-with-cups-1070953/"
    ),
    ProductCardEntity(
        id = 2,
        tootuId = "xyz7890",
        productName = "Product B",
        brandName = "Brand B",
        brandId = "Brand B",
        brandTumbnailId = 200,
        productRating = 4.0,
        prevProductRank = 2,
        currentProductRank = 1,
        diffProductRank = 0,
        productIsHotDeal = false,
        productClassifyThumbnail = "",
        productPrice = "1L",
        productPurchasePrice = 22000,
        productFirstReviewerCount = 15,
        productBenefit = null,
        isSaleFlagAvailable = false,
        productIsZzim = false,
        statsBadgeList = null,
        productThumbnail = "https://www.pexels.com/photo/white-ceramic-teapot-with-cups-1070953/"
    ),
    ProductCardEntity(
        id = 3,
        tootuId = "efgh5678",
        productName = "Product C",
        brandName = "Brand C",
        brandId = "Brand C",
        brandTumbnailId = 50,
        productRating = 3.8,
        prevProductRank = 3,
        currentProductRank = 5,
        diffProductRank = 2,
        productIsHotDeal = false,
        productClassifyThumbnail = "",
        productPrice = "200ml",
        productPurchasePrice = 12000,
        productFirstReviewerCount = 5,
        productBenefit = null,
        isSaleFlagAvailable = false,
        productIsZzim = true,
        statsBadgeList = null,
        productThumbnail = "https://www.pexels.com/photo/white-ceramic-teapot-with-cups-1070953/"
    )
)
