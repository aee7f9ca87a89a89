/*
 * Builds a five-column lazy grid that previews badge variants, filled by four LazyGridScope
 * extension helpers called in a fixed order. Each helper starts with an item spanning all five
 * columns, which pushes its following cells onto a fresh row so sections never share a row. Grid
 * items appear in the order they are emitted, so reordering the helper calls reorders the sections
 * on screen.
 */
package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import palette.labelTextColor
import typography.TypographyToken
import typography.hdsTextStyle

@Composable
fun BadgeScreen(modifier: Modifier = Modifier) {
    // GridCells.Fixed(5) must match the GridItemSpan(5) used by the helpers. If one changes
    // without the other, the full-row items no longer fill exactly one row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = 8.dp,
            vertical = 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = 4.dp,
            alignment = Alignment.Top
        )
    ) {
        addChipItems()
        addStringBadgeItems()
        addBadgeSections()
        addColorBadgeItems()
    }
}

private fun LazyGridScope.addChipItems() {

    item(
        span = { GridItemSpan(5) }
    ) {

    }

    item {

    }
}

private fun LazyGridScope.addBadgeSections() {

    item(
        span = { GridItemSpan(5) }
    ) {

    }

    item {

    }

    item {

    }
}

/**
 * Badge - 영문/숫자
 */

fun LazyGridScope.addStringBadgeItems() {

    // Spanning all five columns makes the three text badges below start at the first column of a
    // new row.
    item(
        span = { GridItemSpan(5) }
    ) {

    }

    // Three samples are used: a letter, a single digit and a capped count. Each becomes one grid
    // cell, so they fill columns one to three and leave two columns empty.
    val texts : List<String> = listOf(
        "N",
        "1",
        "99+",
    )

    items(texts) { text ->
        HDSBadge(
            type       = BadgeShape.CIRCLE,
            size       = BadgeSize.S,
            color      = BadgeColor.DEEP_RED,
            text       = text
        )
    }
}

/**
 * Badge - 크기별
 */

private fun LazyGridScope.addColorBadgeItems() {

    item(
        span = { GridItemSpan(5) }
    ) {

    }

    // BadgeColor.entries lists every enum constant in declaration order, and each becomes one
    // cell. With N colors the section takes ceil(N/5) rows; for example, 7 colors give a row of 5
    // and a row of 2.
    val colors = BadgeColor.entries

    items(colors) { color ->
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                color.name,
                style = hdsTextStyle(TypographyToken.caption, labelTextColor)
            )
            // Each color cell stacks rectangle badges for size S and then M under the color's enum
            // name, so every cell shows two badges.
            val sizes : List<BadgeSize> = listOf(
                BadgeSize.S,
                BadgeSize.M,
            )
            sizes.forEach { size ->
                HDSBadge(
                    type       = BadgeShape.RECTANGLE,
                    size       = size,
                    color      = color,
                    text       = "badge"
                )
            }
        }
    }
}
