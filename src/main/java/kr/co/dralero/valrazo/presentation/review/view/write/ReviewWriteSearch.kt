/*
 * Renders the product section of a review-writing screen. When no product is chosen, it shows a
 * required-field title and a tappable search pill. Otherwise it shows a card with the product's
 * image, brand, name and an optional change button. ReviewWriteProduct reads the current selection
 * through getProduct and picks one of the two private composables. Both report taps only by
 * sending an intent through dispatchIntent, so the selection itself changes outside this file. The
 * column registers a BringIntoViewRequester so a caller holding the same requester can scroll this
 * section into view.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel
import kr.co.dralero.valrazo.presentation.image.coil.AppAsyncImage
import kr.co.valrazo.designsystem.component.button.LineButton
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.shadow.shadow
import app.color.ColorPalette
import app.color.BackgroundColors
import app.color.ColorRoles
import model.ReviewProduct
import mvi.ViewIntent
import kr.co.dralero.valrazo.R
import dividerstyle.DividerOrientation
import dividerstyle.DividerThickness
import shadowstyle.CardShape
import imaging.ImageScale
import theme.IconPainterSource
import theme.TextStyles
import theme.textStyle
import theme.ProductImageDefaults
import buttonstyle.ButtonVariant
import buttonstyle.ButtonSize
import buttonstyle.ButtonState

/**
 * The default requester is created and remembered inside this call, so a caller must pass its own
 * instance to ask for this section to be brought into view; with the default, nothing outside can
 * reach it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ReviewWriteProduct(
    requester: BringIntoViewRequester = remember { BringIntoViewRequester() },
    dispatchIntent: (ViewIntent) -> Unit,
    isGgom: () -> Boolean,
    getProduct: () -> ReviewProduct.Selected?
) {
    Column(
        modifier = Modifier
            .bringIntoViewRequester(requester)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
    ) {
        // A null selection means nothing has been picked yet and leads to the search prompt; any
        // Selected value leads to the product card.
        val product: ReviewProduct.Selected? = getProduct()

        // The spacers above and below the chosen branch give both states the same vertical margin
        // before the closing divider.
        Spacer(Modifier.size(Spacing.extraSmall))
        if (product == null) {
            GetProduct(dispatchIntent)
        } else {
            ProductInfo(
                productImageUrl = product.imageUrl,
                brandName = product.brandName,
                productName = product.productName,
                dispatchIntent = dispatchIntent,
                isGgom = isGgom
            )
        }
        Spacer(Modifier.size(Spacing.extraSmall))
        Divider(
            thickness = DividerThickness.THIN,
            dividerOrientation = DividerOrientation.HORIZONTAL
        )
    }
}

@Composable
private fun GetProduct(
    dispatchIntent: (ViewIntent) -> Unit,
) {
    // The click lambda is remembered so clickable receives the same instance on each
    // recomposition; it only sends ClickGetProduct, and the handler of that intent decides what
    // happens next.
    val onClick = remember { { dispatchIntent(ReviewWriteViewModel.ReviewWriteIntent.ClickGetProduct) } }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = stringResource(id = R.string.review_write_search_product_title),
            style = TextStyles.title.textStyle(ColorRoles.highlight),
        )
        // The asterisk only marks the product as required visually; no check for a missing product
        // is made here.
        Text(
            text = "*",
            style = TextStyles.emphasis.textStyle(ColorPalette.asteriskColor)
        )
    }
    Spacer(modifier = Modifier.size(Spacing.small))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(BackgroundColors.tertiaryAccent, RoundedCornerShape(99999.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The icon is decorative, so it has no content description; the placeholder text beside it
        // carries the meaning.
        Icon(
            modifier = Modifier.size(20.dp),
            painter = IconPainterSource.IconResource.Search.painterResource(),
            contentDescription = null,
            tint = ColorPalette.iconTint
        )
        Text(
            text = stringResource(id = R.string.review_write_search_product_placeholder),
            style = TextStyles.placeholder.textStyle(ColorRoles.pressed)
        )
    }
}

@Composable
private fun ProductInfo(
    productImageUrl: String,
    brandName: String,
    productName: String,
    dispatchIntent: (ViewIntent) -> Unit,
    isGgom: () -> Boolean = { false },
) {
    // This works like the search click: it is remembered once and only sends ClickChangeProduct.
    val onButtonClick: () -> Unit = remember { { dispatchIntent(ReviewWriteViewModel.ReviewWriteIntent.ClickChangeProduct) } }
    Row(
        modifier = Modifier
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 60dp box draws a card shadow and an 8dp rounded background; the image inside fills
        // 80% of it, so 48dp, leaving 6dp of card on each side.
        Box(
            modifier = Modifier
                .size(60.dp)
                .shadow(
                    plane = CardShape.CARD,
                    elevation = 8.dp
                )
                .background(ColorPalette.cardBackground, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            AppAsyncImage(
                url = productImageUrl,
                contentDescription = null,
                placeholder = painterResource(ProductImageDefaults.placeholder()),
                fallback = painterResource(ProductImageDefaults.placeholder()),
                scale = ContentScale.FillBounds,
                imageScale = ImageScale.S,
                modifier = Modifier.fillMaxSize(0.8f)
            )
        }
        Spacer(modifier = Modifier.size(Spacing.medium))
        // Weight 1 gives the text column whatever width remains after the image, spacer and
        // button, so a long product name is clipped instead of pushing the button out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = brandName,
                style = TextStyles.caption.textStyle(ColorRoles.pressed),
            )
            // Product names are limited to two lines with an ellipsis, because the row is fixed at
            // 60dp and must also fit the brand caption.
            Text(
                text = productName,
                modifier = Modifier,
                style = TextStyles.emphasis
                    .textStyle(ColorRoles.highlight),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // When isGgom returns true, both the button and its spacer are left out, so the text
        // column also takes their width; ReviewWriteProduct always passes its own isGgom, so the
        // false default only applies to other callers.
        if (!isGgom()) {
            Spacer(modifier = Modifier.size(Spacing.large))
            LineButton(
                modifier = Modifier.wrapContentWidth(),
                buttonVariant = ButtonVariant.Secondary,
                buttonSize = ButtonSize.S,
                isEnabled = ButtonState.Enabled,
                text = stringResource(id = R.string.review_write_search_product_button),
                onClick = onButtonClick
            )
        }
    }
}
