/*
 * Renders a review-image picker: a view model's list of images is shown in a three-column grid,
 * and the user's taps go back to the view model as intents. SmartGalleryScreen collects the image
 * list and the CTA flag from the view model's flows, wraps each intent dispatch in a remembered
 * lambda, and hands per-item callbacks down to SmartGalleryItem. Each item shows either a filled
 * thumbnail with a delete button or an empty slot that asks for a selection, and both are labelled
 * with the image type's name. Cta turns the flag into a button state and sends Submit. The screen
 * keeps no state of its own, so what it shows changes only when the view model's flows emit.
 */
package kr.co.dralero.valrazo.presentation.review.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kr.co.dralero.valrazo.R

import buttonstyle.ButtonSize
import buttonstyle.ButtonState
import buttonstyle.ButtonVariant

import designtoken.IconPainterSource
import designtoken.ThumbnailFallbackProvider
import designtoken.TypographyToken
import designtoken.textStyleOf

import imaging.ImageScale

import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.noRippleClickable
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel
import kr.co.valrazo.designsystem.component.button.HDSSolidButton
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.valrazo.designsystem.foundation.spacing.HDSSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken

import app.color.ColorPalette
import app.color.ColorRoles

@Composable
fun SmartGalleryScreen(viewModel: SmartGalleryViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState()),
    ) {
        // Collection runs only while the lifecycle is at least STARTED, and each new list or flag
        // value recomposes the screen.
        val images by viewModel.images.collectAsStateWithLifecycle()
        val ctaEnabled by viewModel.ctaEnabled.collectAsStateWithLifecycle()

        // remember with no keys keeps the same lambda instance across recompositions and captures
        // the viewModel from the first composition.
        val onBackClick = remember {
            { viewModel.dispatchIntent(SmartGalleryViewModel.Intent.Back) }
        }
        val onDeleteClick = remember {
            { image: ReviewWriteImage -> viewModel.dispatchIntent(SmartGalleryViewModel.Intent.DeleteImage(image)) }
        }
        // The index comes from itemsIndexed, so it is the item's position in the list that was
        // current when the grid was composed.
        val onTempClick = remember {
            { index: Int, image: ReviewWriteImage ->
                viewModel.dispatchIntent(SmartGalleryViewModel.Intent.SelectImage(index, image))
            }
        }

        TopBar(
            navigation = TopBarItem.Navigation.Back(onClick = onBackClick),
            title = TopBarItem.Title.Text(stringResource(R.string.review_smart_gallery_top_bar)),
        )
        HDSSpacer(token = SpacingToken.SPACING_24)
        Text(
            text = stringResource(R.string.review_smart_gallery_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = textStyleOf(TypographyToken.title, ColorRoles.labelDefault),
        )
        HDSSpacer(token = SpacingToken.SPACING_24)
        // Example: on a 360dp-wide screen, the 40dp of side padding leaves 320dp, and the two 20dp
        // gaps leave 280dp, so each column is about 93.3dp wide. aspectRatio(1f) on each item then
        // makes the cells square.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Each item gets fresh lambdas that bind its own index and image onto the shared
            // remembered callbacks.
            itemsIndexed(images) { index, image ->
                SmartGalleryItem(
                    modifier = Modifier.aspectRatio(1f),
                    image = image,
                    onTempClick = { onTempClick(index, image) },
                    onDeleteClick = { onDeleteClick(image) },
                )
            }
        }
        // Weighted space between the grid and the button, placing Cta after it.
        Spacer(modifier = Modifier.weight(1f))
        Cta(enabled = ctaEnabled, dispatchIntent = viewModel::dispatchIntent)
    }
}

/**
 * The same 8dp rounded shape is used for the background and the clip, so the cropped thumbnail and
 * its label strip are also cut to the rounded corners.
 */
@Composable
fun SmartGalleryItem(
    modifier: Modifier = Modifier,
    image: ReviewWriteImage,
    onTempClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .background(ColorPalette.itemBackground, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // An image with a URL shows its thumbnail, otherwise an empty slot to pick one
        if (image.url.isNotEmpty()) {
            // Only this branch can reach onDeleteClick, and only the empty branch can reach
            // onTempClick. A filled item therefore offers deletion but no re-selection.
            ImageThumb(url = image.url, typeName = image.type.typeName, onDeleteClick = onDeleteClick)
        } else {
            ImageTemp(typeName = image.type.typeName, onClick = onTempClick)
        }
    }
}

/**
 * The click is on the Column, which wraps only the icon and the label, so the tappable area is
 * that content and not the whole square cell.
 */
@Composable
fun ImageTemp(typeName: String, onClick: () -> Unit = {}) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative; the type name below it carries the meaning.
        Icon(
            painter = IconPainterSource.IconResource.Plus.painterResource(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorPalette.plusIconTint,
        )
        Text(
            text = typeName,
            textAlign = TextAlign.Center,
            style = textStyleOf(TypographyToken.caption, ColorRoles.labelSubtle),
        )
    }
}

/**
 * Children are drawn in call order inside the caller's Box: the image first, then the delete
 * button, then the label strip, so each later layer sits on top of the earlier ones.
 */
@Composable
fun BoxScope.ImageThumb(url: String, typeName: String, onDeleteClick: () -> Unit = {}) {
    // The placeholder painter shows while the URL loads. Crop fills the square cell and cuts off
    // whatever overflows it.
    ValraZoAsyncImageWithFallback(
        url = url,
        contentDescription = null,
        imageScale = ImageScale.ORIGINAL,
        modifier = Modifier.fillMaxSize(),
        placeholder = painterResource(id = ThumbnailFallbackProvider.drawableRes),
        contentScale = ContentScale.Crop,
    )
    // Padding comes before noRippleClickable, so the tappable area is the icon box inside the 4dp
    // inset and not the inset itself.
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 4.dp, end = 4.dp)
            .noRippleClickable(onDeleteClick),
        contentAlignment = Alignment.Center,
    ) {
        // White circle behind the delete icon
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(Color.White),
        )
        // Drawn after the 16dp circle, the 20dp icon covers it completely, so the circle fills
        // only the icon's inner area under its glyph.
        Icon(
            painter = IconPainterSource.IconResource.DeleteCircleFill.painterResource(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ColorPalette.deleteIconTint,
        )
    }
    // A 20dp strip of half-transparent black across the bottom keeps the white caption readable
    // over any thumbnail.
    Text(
        text = typeName,
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .height(20.dp)
            .background(Color.Black.copy(alpha = 0.5f)),
        textAlign = TextAlign.Center,
        style = textStyleOf(TypographyToken.captionSmall, Color.White),
    )
}

@Composable
fun Cta(enabled: Boolean, dispatchIntent: (SmartGalleryViewModel.Intent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With no keys, this lambda keeps the dispatchIntent passed at first composition.
        val onClick = remember {
            { dispatchIntent(SmartGalleryViewModel.Intent.Submit) }
        }
        // The enabled flag is sent only as the button's visual state. onClick is passed the same
        // way in both states.
        HDSSolidButton(
            priority = ButtonVariant.Primary.model,
            size = ButtonSize.XL.model,
            state = (if (enabled) ButtonState.Enabled else ButtonState.Disabled).model,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.review_smart_gallery_cta_button),
            onClick = onClick,
        )
    }
}
