/*
 * Shows the products that are waiting for a draft review as one white column: a bold title row
 * with an info icon that anchors a tooltip, then one row per product. Each row inflates a view
 * binding to draw the product card. Each row reports taps and impressions through dispatchIntent,
 * passing the product and its list position. The title's dismiss modifier, the icon's anchor
 * tracker and the tooltip all share a single TooltipState.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.databinding.ItemProductRecentlyBinding
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltip
import kr.co.valrazo.designsystem.component.tooltip.TooltipState
import kr.co.valrazo.designsystem.component.tooltip.pointerDismissModifier
import kr.co.valrazo.designsystem.component.tooltip.trackAnchorBoundsModifier
import kr.co.valrazo.designsystem.extentions.getTextDp
import icon.IconPainterSource
import app.color.ColorPalette
import entity.ProductCardEntity
import androidx.compose.ui.res.painterResource
import tooltipspec.TooltipDirection
import tooltipspec.TooltipPriority
import tooltipspec.TooltipSize
import kr.co.dralero.valrazo.R

/**
 * Three fixed ProductCardEntity values built from positional arguments, so what each value means
 * depends on the constructor's parameter order.
 */
private val sampleProducts = listOf(
    ProductCardEntity(
        1,
        "abcd1234",
        "Product A",
        "Brand A",
        "Brand A",
        150,
        4.5,
        0,
        0,
        -1,
        true,
        "",
        "500ml",
        15000,
        10,
        null,
        false,
        true,
        null,
        "https://www.pexels.com/photo/white-ceramic-teapot-with-cups-1070953/"
    ),
    ProductCardEntity(
        2,
        "xyz7890",
        "Product B",
        "Brand B",
        "Brand B",
        200,
        4.0,
        2,
        1,
        0,
        false,
        "",
        "1L",
        22000,
        15,
        null,
        false,
        false,
        null,
        "https://www.pexels.com/photo/white-ceramic-teapot-with-cups-1070953/"
    ),
    ProductCardEntity(
        3,
        "efgh5678",
        "Product C",
        "Brand C",
        "Brand C",
        50,
        3.8,
        3,
        5,
        2,
        false,
        "",
        "200ml",
        12000,
        5,
        null,
        false,
        true,
        null,
        "https://www.pexels.com/photo/white-ceramic-teapot-with-cups-1070953/"
    )
)

/**
 * Lays out the title first and then the products in list order. The forEachIndexed position
 * becomes the index in click and impression intents, so reordering products changes the positions
 * that get reported. An empty list shows only the title.
 */
@Composable
internal fun PendingDraftReviewProducts(
    modifier: Modifier = Modifier,
    products: List<ProductCardEntity>,
    dispatchIntent: (SearchProductEntranceViewModel.SearchIntent) -> Unit,
) {
    Column(modifier = modifier.fillMaxSize().background(Color.White)) {
        Title()
        // Only the last row leaves out its divider. For example, with three products lastIndex is
        // 2, so rows 0 and 1 draw a divider and row 2 does not.
        products.forEachIndexed { index, model ->
            Product(
                index = index,
                product = model,
                excludeDivider = index == products.lastIndex,
                dispatchIntent = dispatchIntent
            )
        }
    }
}

@Composable
private fun Title() {
    // remember keeps one TooltipState across recompositions. The same instance has to reach
    // pointerDismissModifier, trackAnchorBoundsModifier and HDSTooltip so that all three act on
    // the same tooltip.
    val tooltipState = remember { TooltipState() }

    // pointerDismissModifier comes before padding, so it sees the full row width, padding
    // included, rather than only the inner content area.
    val titleModifier = Modifier
        .fillMaxWidth()
        .pointerDismissModifier(state = tooltipState)
        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 8.dp)

    Row(
        modifier = titleModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = stringResource(id = R.string.search_product_pending_draft_review_title),
            modifier = Modifier,
            fontSize = getTextDp(17),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            color = ColorPalette.textColor()
        )

        // The icon is the element whose bounds are tracked for the tooltip. Because
        // contentDescription is null, accessibility services skip it.
        Icon(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(16.dp)
                .trackAnchorBoundsModifier(state = tooltipState),
            painter = painterResource(R.drawable.ic_info_fill),
            contentDescription = null,
            tint = ColorPalette.iconTint()
        )

        // The tooltip reads the state shared with the icon and the row. Direction, priority and
        // size are fixed here.
        HDSTooltip(
            text = stringResource(id = R.string.search_product_pending_draft_review_tooltip),
            state = tooltipState,
            direction = TooltipDirection.BottomLeft,
            priority = TooltipPriority.Primary,
            size = TooltipSize.S
        )
    }
}

@Composable
private fun Product(
    modifier: Modifier = Modifier,
    index: Int,
    product: ProductCardEntity,
    excludeDivider: Boolean = false,
    dispatchIntent: (SearchProductEntranceViewModel.SearchIntent) -> Unit,
) {
    // background comes before padding, so the white fill spans the full width. clickable and
    // impression come after padding, so they apply to the inner area and not the 8dp and 16dp side
    // insets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 8.dp, end = 16.dp)
            .clickable {
                // A click sends the whole product together with its position in the list.
                dispatchIntent(
                    SearchProductEntranceViewModel.SearchIntent.DraftReviewProductClick(
                        product,
                        index
                    )
                )
            }
            .impression(product) {
                // A product with a null id is reported with id 0.
                dispatchIntent(SearchProductEntranceViewModel.SearchIntent.ImpressionDraftReviewProduct(product.id ?: 0, index))
            }
    ) {
        // factory inflates ItemProductRecentlyBinding when the view is first created. update runs
        // setProduct again whenever this composable recomposes with a new product, which keeps the
        // card in sync.
        AndroidViewBinding(
            factory = ItemProductRecentlyBinding::inflate,
            update = {
                this.setProduct(product)
            }
        )

        // excludeDivider defaults to false, so callers that don't set it always get a divider.
        if (!excludeDivider) {
            // The divider is inset 16dp from the row's own start padding.
            Divider(
                modifier = Modifier.padding(start = 16.dp),
                color = Color(0xFFEBEEF1)
            )
        }
    }
}
