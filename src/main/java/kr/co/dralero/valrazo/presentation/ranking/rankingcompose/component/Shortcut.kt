/*
 * Shows a horizontally scrolling strip of shortcut tiles, each an image with a label, plus a dot
 * indicator when the strip overflows. CategoryShortcuts lays out the list and maps each
 * BottomSheetShortcut to a CategoryShortcut tile. Each tile's id-based click and impression
 * callbacks become callbacks that carry the whole shortcut. Touches on the row pass through
 * interceptTouchEvents with one remembered RequestDisallowInterceptTouchEvent, and a Boolean is
 * forwarded to the caller.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.color.ColorRoles
import image.ImageSize
import kr.co.dralero.valrazo.presentation.image.coil.CoilImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.interceptTouchEvents
import kr.co.valrazo.designsystem.component.carouselIndicator.Dot
import xi.BottomSheetShortcut
import theme.CommonIcon
import typography.TypographyTokens
import theme.textStyle

/**
 * Builds 12 shortcuts with ids 0 to 11, named "shortcut:0" through "shortcut:11".
 */
private val shortcutItems = buildList {
    repeat(12) { index ->
        add(
            createShortcut(
                id = index,
                name = "shortcut:$index"
            )
        )
    }
}

@Composable
fun CategoryShortcuts(
    shortcuts: List<BottomSheetShortcut>,
    modifier: Modifier = Modifier,
    onClickItem: (BottomSheetShortcut) -> Unit = {},
    onShortcutImpression: (BottomSheetShortcut) -> Unit = {},
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit = {}
) {
    // Remembered so that every recomposition hands the same instance to interceptTouchEvents.
    val requestDisallowIntercept = remember { RequestDisallowInterceptTouchEvent() }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One scroll state is shared by the row and the indicator, so the dots follow the row's
        // position and the check below reads its scroll limits.
        val scrollState = rememberScrollState()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .interceptTouchEvents(requestDisallowIntercept, requestDisallowInterceptTouchEvent)
        ) {
            // With each tile's 5dp horizontal padding, the first tile's content starts 20dp from
            // the row's start; the trailing spacer mirrors this at the end.
            Spacer(modifier = Modifier.size(15.dp))
            // The tile reports its id, but these lambdas ignore it and pass the captured shortcut
            // instead, so callers get the full object. An empty list leaves only the two spacers.
            shortcuts.forEach { shortcut: BottomSheetShortcut ->
                CategoryShortcut(
                    id = shortcut.id,
                    name = shortcut.name,
                    imageUrl = shortcut.imageUrl,
                    modifier = Modifier.padding(horizontal = 5.dp),
                    onClick = {
                        onClickItem(shortcut)
                    },
                    onImpression = { onShortcutImpression(shortcut) }
                )
            }
            Spacer(modifier = Modifier.size(15.dp))
        }
        // The indicator is only shown when the row overflows horizontally
        if (scrollState.canScrollForward || scrollState.canScrollBackward) {
            // Shown only when the content is wider than the row; the dots are driven by the same
            // scroll state.
            Dot(
                scrollState,
                modifier = Modifier.padding(vertical = 8.dp)
            )
        }
    }
}

/**
 * Tile callbacks receive the id passed in, not a shortcut object.
 */
@Composable
fun CategoryShortcut(
    id: Int,
    name: String,
    imageUrl: String,
    modifier: Modifier = Modifier,
    onClick: (id: Int) -> Unit = {},
    onImpression: (id: Int) -> Unit = {}
) {
    Column(
        modifier = modifier
            .impression(key = id) {
                onImpression(id)
            }.clickable {
                onClick(id)
            },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 56dp box minus 6dp padding on each side leaves a 44dp area, which FillBounds
        // stretches the image to fill.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(
                    color = ColorPalette.imageBackground,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(6.dp),
        ) {
            // One painter serves as both placeholder and error image, so the app icon shows while
            // loading and when loading fails.
            val painter = painterResource(CommonIcon.ic_ver2_app_160)
            CoilImage(
                data = imageUrl,
                contentDescription = null,
                size = ImageSize.S,
                error = painter,
                placeholder = painter,
                contentScale = ContentScale.FillBounds
            )
        }
        Text(
            text = name,
            style = textStyle(TypographyTokens.labelXSmall, ColorRoles.textColor)
        )
    }
}

/**
 * The id goes into both of the first two constructor arguments, the name into the third, and an
 * empty string into the last.
 */
private fun createShortcut(id: Int, name: String): BottomSheetShortcut {
    return BottomSheetShortcut(
        id,
        id,
        name,
        ""
    )
}
