/*
 * Extension functions that add full-row titles and colour cells to a lazy grid. The three colour
 * functions differ only in their input: reflected palette properties labelled with their own
 * names, name and colour pairs, or pairs drawn over a backdrop modifier from the caller. All three
 * render ColorCell, which hands its colour to clickColor when tapped.
 */
package kr.co.valrazo.designsystem.simulator.foundation.color

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.reflect.KProperty0

/** The two halves of the checkerboard-like backdrop the opacity colours are shown on. */
internal val gradientStart: Color = Color.White
internal val gradientEnd: Color = Color.Black

internal fun LazyGridScope.addSectionTitle(title: String) {
    item(span = FullSpanItemProvider) {
        Text(title, fontSize = 20.sp, modifier = Modifier.padding(vertical = 12.dp))
    }
}

internal fun LazyGridScope.addSubtitle(title: String) {
    item(span = FullSpanItemProviderAlt) {
        Text(title, fontSize = 15.sp, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
    }
}

/**
 * Draws the same text as addSectionTitle, but chains the caller's modifier in front of the
 * padding.
 */
internal fun LazyGridScope.addColorTokenInfo(title: String, modifier: Modifier = Modifier) {
    item(span = FullSpanItemProvider) {
        Text(title, fontSize = 20.sp, modifier = modifier.padding(vertical = 12.dp))
    }
}

/** One swatch a palette property, labelled with the property's name. */
internal fun LazyGridScope.addColorItems(colors: List<KProperty0<Color>>, clickColor: (Color) -> Unit) {
    // property.get() reads the colour at composition, and property.name is the declared property
    // name used as the label.
    items(colors) { property -> ColorCell(property.name, property.get(), Modifier, clickColor) }
}

internal fun LazyGridScope.addPairItems(colors: List<Pair<String, Color>>, clickColor: (Color) -> Unit) {
    items(colors) { (name, color) -> ColorCell(name, color, Modifier, clickColor) }
}

/** Translucent colours, each drawn over [background] so their opacity shows. */
internal fun LazyGridScope.addGradientItems(
    colors: List<Pair<String, Color>>,
    background: Modifier,
    clickColor: (Color) -> Unit,
) {
    items(colors) { (name, color) -> ColorCell(name, color, background, clickColor) }
}

@Composable
private fun ColorCell(name: String, color: Color, background: Modifier, clickColor: (Color) -> Unit) {
    // Padding sits outside clickable, so the 2dp gap around each cell does not respond to taps.
    Column(modifier = Modifier.padding(2.dp).clickable { clickColor(color) }) {
        // The backdrop modifier is drawn first and the colour on top of it, so a translucent
        // colour lets the backdrop show through. The border, black at alpha 0x14 (20 of 255), is
        // drawn last.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .then(background)
                .background(color)
                .border(1.dp, Color(0x14000000)),
        )
        Text(name, fontSize = 9.sp, maxLines = 1)
    }
}
