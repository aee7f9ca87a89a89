/*
 * Fills a lazy grid with a colour catalogue. It adds a section title, then a subtitle and its
 * swatches for each hue, then a token section whose entries are read by reflection from token
 * objects. Items appear in the grid in the order the add calls run, so each subtitle must be added
 * just before the items it labels. The same clickColor callback is passed to every swatch group,
 * so one handler receives whichever colour is tapped anywhere in the grid.
 */
package kr.co.valrazo.designsystem.simulator.foundation.color

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.reflect.full.memberProperties
import palette.*

fun LazyGridScope.buildColorGrid(clickColor: (Color) -> Unit) {
    // As an extension on LazyGridScope, this can only run inside a lazy grid's content lambda, and
    // each add call appends items there rather than drawing anything itself.
    addSectionTitle(title = "Basic Color Palette")

    addSubtitle("Mint")
    // Swatches are passed as property references, not colour values, so addColorItems gets the
    // reference itself, from which both the token's name and its colour can be read. List order is
    // display order, from 900 down to 50.
    addColorItems(
        listOf(
            ::Mint900, ::Mint800,
            ::Mint700, ::Mint600, ::Mint500,
            ::Mint400, ::Mint300, ::Mint200,
            ::Mint100, ::Mint50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Purple")
    addColorItems(
        listOf(
            ::Purple900, ::Purple800, ::Purple700,
            ::Purple600, ::Purple500, ::Purple400,
            ::Purple300, ::Purple200, ::Purple100,
            ::Purple50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Navy")
    addColorItems(
        listOf(
            ::Navy900, ::Navy800, ::Navy700,
            ::Navy600, ::Navy500, ::Navy400,
            ::Navy300, ::Navy200, ::Navy100,
            ::Navy50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Red")
    addColorItems(
        listOf(
            ::Red900, ::Red800, ::Red700,
            ::Red600, ::Red500, ::Red400,
            ::Red300, ::Red200, ::Red100,
            ::Red50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Pink")
    addColorItems(
        listOf(
            ::Pink900, ::Pink800, ::Pink700,
            ::Pink600, ::Pink500, ::Pink400,
            ::Pink300, ::Pink200, ::Pink100,
            ::Pink50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Green")
    addColorItems(
        listOf(
            ::Green900, ::Green800, ::Green700,
            ::Green600, ::Green500, ::Green400,
            ::Green300, ::Green200, ::Green100,
            ::Green50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Orange")
    addColorItems(
        listOf(
            ::Orange900, ::Orange800, ::Orange700,
            ::Orange600, ::Orange500, ::Orange400,
            ::Orange300, ::Orange200,
            ::Orange100, ::Orange50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Yellow")
    addColorItems(
        listOf(
            ::Yellow900, ::Yellow800, ::Yellow700,
            ::Yellow600, ::Yellow500, ::Yellow400,
            ::Yellow300, ::Yellow200, ::Yellow100,
            ::Yellow50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Blue")
    addColorItems(
        listOf(
            ::Blue900, ::Blue800, ::Blue700,
            ::Blue600, ::Blue500, ::Blue400,
            ::Blue300, ::Blue200, ::Blue100,
            ::Blue50,
        ),
        clickColor = clickColor,
    )

    addSubtitle("Gray")
    addColorItems(
        listOf(
            ::Gray900, ::Gray800, ::Gray700,
            ::Gray600, ::Gray500, ::Gray400,
            ::Gray300, ::Gray200, ::Gray100,
            ::Gray50,
        ),
        clickColor = clickColor,
    )

    // With only two entries, this group fills a shorter row than the ten-step hue groups above.
    addSubtitle("Black And White")
    addColorItems(
        listOf(::Black, ::White),
        clickColor = clickColor,
    )

    // Divides the fixed palette from the role-based tokens below, and the top padding applies to
    // this info item only.
    addColorTokenInfo(
        title = "Color Token",
        modifier = Modifier.padding(top = 40.dp)
    )

    addSubtitle("Text")
    // memberProperties lists every property of ColorRoles, inherited ones included, and
    // call(ColorRoles) reads each one with the object as receiver. A property added to the object
    // therefore shows up here with no change to this file. Any property that is not a Color makes
    // the cast throw while the grid is being built.
    addPairItems(
        ColorRoles::class
            .memberProperties
            .map { Pair(it.name, it.call(ColorRoles) as Color) },
        clickColor = clickColor
    )

    addSubtitle("Background")
    // Uses the same reflective read as the Text section, so every property of BackgroundColors
    // must hold a Color.
    addPairItems(
        BackgroundColors::class
            .memberProperties
            .map { Pair(it.name, it.call(BackgroundColors) as Color) },
        clickColor = clickColor
    )

    addSubtitle("Border")
    addPairItems(
        BorderColors::class
            .memberProperties
            .map { Pair(it.name, it.call(BorderColors) as Color) },
        clickColor = clickColor
    )

    addSubtitle("Opacity Background")
    // Uses addGradientItems instead of addPairItems so that each translucent colour is drawn over
    // the backdrop below rather than on a plain surface.
    addGradientItems(
        OpacityBackgroundColors::class.memberProperties.map { property ->
            Pair(property.name, property.call(OpacityBackgroundColors) as Color)
        },
        // Two-tone backdrop with a hard stop in the middle, so translucent colors show over both tones
        background = Modifier.background(
            Brush.linearGradient(
                0f to gradientStart,
                0.5f to gradientStart,
                0.5f to gradientEnd,
                1f to gradientEnd
            )
        ),
        clickColor = clickColor,
    )
}
