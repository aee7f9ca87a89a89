/*
 * Shows a horizontally scrolling row of shortcut tiles built from the view model's shortcut list,
 * with a carousel indicator under it, and renders nothing when the list is empty. HomeShortcuts
 * collects the list, passes row position and tile clicks to its callbacks, and watches the last
 * visible index so it can report a scroll through onShortcutScrolled. HomeShortcut draws one tile:
 * a rounded image with a placeholder bitmap, an optional badge at the top end, and a single-line
 * centred title.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel

import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize

import app.color.ColorRoles

import kr.co.dralero.valrazo.R

import app.entity.ShortcutEntity

import imaging.ImageScale

import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback

import kr.co.valrazo.designsystem.component.badge.HDSBadge
import kr.co.valrazo.designsystem.component.carouselIndicator.CarouselIndicator

import typography.TypographyTokens as HwaHaeTypography
import typography.designTextStyle as hwaHaeTextStyle

/**
 * Tile width. The image's 4dp padding on each side plus its 56dp box also adds up to 64dp, so the
 * image fills the tile's full width.
 */
private val SHORTCUT_WIDTH = 64.dp

private val SHORTCUT_IMAGE_CONTAINER_SIZE = 56.dp

private val SHORTCUT_IMAGE_PADDING = 4.dp

private val SHORTCUT_IMAGE_RADIUS = 8.dp

private val SHORTCUT_LIST_SPARSE_SPACING = 2.dp

private val SHORTCUTS_BOTTOM_PADDING = 24.dp

@Composable
fun HomeShortcuts(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel = hiltViewModel(),
    onGloballyPositioned: (LayoutCoordinates) -> Unit = {},
    onShortcutClicked: (ShortcutEntity, index: Int) -> Unit = { _, _ -> },
    onShortcutScrolled: () -> Unit = {},
) {
    val shortcuts by viewModel.shortcuts.collectAsState()
    // With an empty list the Column is never composed, so onGloballyPositioned is not called and
    // no bottom padding is taken.
    if (shortcuts.isNotEmpty()) {
        Column(
            modifier = modifier.padding(bottom = SHORTCUTS_BOTTOM_PADDING),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val scrollState = rememberLazyListState()
            // Once this latches true, the scroll callback cannot fire again. Because it is
            // remembered inside the non-empty branch, it resets if the list empties and then fills
            // again.
            var shortcutScrolled by remember { mutableStateOf(false) }
            // The value -1 means no baseline has been recorded yet.
            var shortcutScrolledLastItemIndex by remember { mutableIntStateOf(-1) }
            val firstVisibleItemIndex by remember { derivedStateOf { scrollState.firstVisibleItemIndex } }
            val layoutInfo by remember { derivedStateOf { scrollState.layoutInfo } }
            // Partly visible items count as visible. For example, if the first visible index is 2
            // and 5 items are visible, the result is 2 + 5 - 1 = 6.
            val lastVisibleItemIndex by remember(firstVisibleItemIndex, layoutInfo.visibleItemsInfo.size) {
                derivedStateOf { firstVisibleItemIndex + layoutInfo.visibleItemsInfo.size - 1 }
            }

            // Reports the scroll once, after the list has moved at least three items past the first recorded position.
            LaunchedEffect(lastVisibleItemIndex) {
                if (!shortcutScrolled) {
                    if (shortcutScrolledLastItemIndex < 0) {
                        // Before the first layout there are no visible items, so the value is 0 +
                        // 0 - 1 = -1. That keeps the baseline below zero, and the next real value
                        // is recorded instead.
                        shortcutScrolledLastItemIndex = lastVisibleItemIndex
                    } else if (lastVisibleItemIndex >= shortcutScrolledLastItemIndex + 3) {
                        shortcutScrolled = true
                        onShortcutScrolled()
                    }
                }
            }

            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onGloballyPositioned(onGloballyPositioned),
                state = scrollState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(SHORTCUT_LIST_SPARSE_SPACING),
            ) {
                // The index passed to the click callback is the item's position in the current
                // list.
                itemsIndexed(shortcuts) { index, shortcut ->
                    HomeShortcut(
                        shortcut = shortcut,
                        modifier = Modifier.clickable { onShortcutClicked(shortcut, index) },
                    )
                }
            }
            // The indicator reads the same LazyListState as the row, so it follows the row's
            // scroll.
            CarouselIndicator(
                scrollState,
                Modifier
                    .padding(top = 6.dp)
                    .wrapContentWidth(),
            )
        }
    }
}

@Composable
private fun HomeShortcut(
    shortcut: ShortcutEntity,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(SHORTCUT_WIDTH)
            .wrapContentHeight(),
    ) {
        Box {
            // The drawable is turned into a bitmap on each recomposition. If the lookup returns
            // null, both painter arguments below are null.
            val placeholder = ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_placeholder_home_shortcut)
                ?.toBitmap()
                ?.asImageBitmap()
            ValraZoAsyncImageWithFallback(
                shortcut.imageUrl,
                null,
                ImageScale.ORIGINAL,
                Modifier
                    .padding(SHORTCUT_IMAGE_PADDING)
                    .size(SHORTCUT_IMAGE_CONTAINER_SIZE)
                    .clip(RoundedCornerShape(SHORTCUT_IMAGE_RADIUS)),
                placeholder?.let { BitmapPainter(it) },
                placeholder?.let { BitmapPainter(it) },
            )
            // Empty or whitespace-only badge text shows no badge. Otherwise the badge is drawn
            // over the image's top-end corner inside the Box.
            if (shortcut.badge.isNotBlank()) {
                HDSBadge(
                    BadgeShape.CAPSULE,
                    BadgeSize.S,
                    BadgeColor.DEEP_RED,
                    Modifier.align(Alignment.TopEnd),
                    shortcut.badge,
                )
            }
        }
        // Titles longer than the 64dp tile are cut to one line and end in an ellipsis.
        Text(
            text = shortcut.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = hwaHaeTextStyle(HwaHaeTypography.body, ColorRoles.textPrimary),
        )
    }
}
