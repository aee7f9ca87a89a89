/*
 * Shows a 5-column colour grid under a bar filled with the last tapped colour. buildColorGrid
 * receives a callback that writes picked, and that write recomposes the bar with the new fill and
 * ARGB label.
 */
package kr.co.valrazo.designsystem.simulator.foundation.color

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/** Colour: the palette and the tokens in a grid; the tapped colour fills the bar on top with its value. */
@Composable
fun ColorSimulatorScreen(modifier: Modifier = Modifier) {
    var picked by remember { mutableStateOf(Color.White) }
    Column(modifier = modifier) {
        Box(Modifier.fillMaxWidth().height(48.dp).background(picked).padding(12.dp)) {
            // Prints the colour as eight hex digits of ARGB, so white reads FFFFFFFF. The text is
            // black when the luminance is above 0.5 and white otherwise.
            Text("Picked: #%08X".format(picked.toArgb()), color = if (picked.luminance() > 0.5f) Color.Black else Color.White)
        }
        LazyVerticalGrid(columns = GridCells.Fixed(5), modifier = Modifier.padding(horizontal = 8.dp)) {
            buildColorGrid { picked = it }
        }
    }
}

/**
 * A weighted sum of the colour's components; pure red gives 0.299, so its label is white.
 */
private fun Color.luminance(): Float = 0.299f * red + 0.587f * green + 0.114f * blue
