/*
 * Renders one event card for a list: a full-width image dimmed by the event's status, a status
 * badge laid over its top-end corner, and a row with the subcategory name and end date. EventItem
 * wraps EventImage and EventDescription in a shadowed white rounded column. It also wires a click
 * handler and an impression hook, and both report the tab name, event id and list index to the
 * caller. Values arrive as lambdas and are read when the composables run.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ad.event.dto.EventStatus
import app.color.ColorRoles
import imaging.ImageScale
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.foundation.shadow.shadow
import shadowstyle.CardShape
import theme.PlaceholderImage
import theme.textStyle
import typography.TypographyTokens

/**
 * Draws nothing for DEFAULT. Any other status fills its parent with the status background colour
 * in a rounded shape and centres the status name. The 99.dp radius is larger than half the 24.dp
 * height it gets inside EventImage's slot, so the ends are fully round.
 */
@Composable
fun EventBadge(eventStatus: EventStatus) {
    if (eventStatus != EventStatus.DEFAULT) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = eventStatus.backgroundColor,
                    shape = RoundedCornerShape(99.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = eventStatus.eventStatusName,
                style = textStyle(TypographyTokens.label, eventStatus.textColor),
            )
        }
    }
}

/**
 * A fixed 42.dp-high row: SpaceBetween pins the category name to the start and the end date to the
 * end.
 */
@Composable
private fun EventDescription(categoryName: () -> String, endDate: () -> String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = categoryName(),
            style = textStyle(TypographyTokens.titleSmall, ColorRoles.textPrimary),
        )
        Text(
            text = endDate(),
            style = textStyle(TypographyTokens.caption, ColorRoles.secondaryText),
        )
    }
}

/**
 * The image's alpha comes from the status's backgroundAlpha. When content is null, no overlay box
 * is created.
 */
@Composable
private fun EventImage(
    imageUrl: () -> String,
    eventStatus: () -> EventStatus,
    content: (@Composable BoxScope.() -> Unit)?
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        ValraZoAsyncImageWithFallback(
            imageUrl(),
            null,
            ImageScale.ORIGINAL,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(eventStatus().backgroundAlpha),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(PlaceholderImage.resId()),
        )
        // Optional overlay pinned to the top-end corner of the image
        content?.let {
            // Padding comes after the size, so it eats into the 76 by 36 dp box. The content gets
            // 64 by 24 dp, inset 12 dp from the image's top and end edges.
            Box(
                modifier = Modifier
                    .width(76.dp)
                    .height(36.dp)
                    .padding(
                        top = 12.dp,
                        end = 12.dp,
                    )
                    .align(Alignment.TopEnd)
            ) {
                it()
            }
        }
    }
}

/**
 * index and tabName default to 0 and "" and go unchanged to both callbacks. When a callback is
 * null, its handler does nothing.
 */
@Composable
fun EventItem(
    index: Int = 0,
    tabName: String? = "",
    eventId: () -> Int,
    imageUrl: () -> String,
    eventStatus: () -> EventStatus,
    subCategoryName: () -> String,
    endDate: () -> String,
    eventClick: ((String?, Int, Int) -> Unit)? = null,
    eventImpression: ((String?, Int, Int) -> Unit)? = null,
) {
    // eventId() is read when the click happens, not when the card is composed.
    val eventClickHandler: () -> Unit = {
        eventClick?.invoke(tabName, eventId(), index)
    }

    // The argument that impression passes in is ignored; only tab name, id and index are
    // forwarded.
    val eventImpressionHandler: (Any) -> Unit = {
        eventImpression?.invoke(tabName, eventId(), index)
    }

    // Padding comes first, so the 20.dp margin lies outside the shadow, background and click area.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .shadow(CardShape.CARD, 8.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp),
            )
            .clickable(onClick = eventClickHandler,)
            .impression(eventId(), eventImpressionHandler)
    ) {
        // A badge lambda is always passed, so the overlay slot always exists; EventBadge leaves it
        // empty for DEFAULT.
        EventImage(
            imageUrl = imageUrl,
            eventStatus = eventStatus,
            content = {
                EventBadge(eventStatus = eventStatus())
            }
        )
        EventDescription(
            categoryName = subCategoryName,
            endDate = endDate,
        )
    }
}
