/*
 * Two sample previews built on SimulatorPage, each keeping its own remembered state. One is a page
 * counter shown as a capsule label, with buttons that step it. The other is a switch that swaps a
 * progress spinner for a text.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.color.ColorRoles

/** Paging number indicator: "current / total" in a capsule; Prev/Next change the page. */
object ProgressSamplePreview {
    @Composable
    fun Preview(modifier: Modifier = Modifier) {
        // Pages count from 1. The button handlers keep the counter in 1..total.
        var page by remember { mutableIntStateOf(1) }
        val total = 10
        SimulatorPage(modifier) {
            // The background comes before the padding, so the rounded half-transparent fill also
            // covers the padding around the text, for example "3 / 10".
            Text(
                text = "$page / $total",
                color = Color.White,
                modifier = Modifier
                    .background(ColorRoles.highlight.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Clamping holds the page in 1..10: on page 1 Prev leaves it at 1, and on page 10
                // Next leaves it at 10.
                Button(onClick = { page = (page - 1).coerceAtLeast(1) }) { Text("Prev") }
                Button(onClick = { page = (page + 1).coerceAtMost(total) }) { Text("Next") }
            }
        }
    }
}

/** Loading spinner: a switch shows or hides it. */
object LoadingSpinnerSamplePreview {
    @Composable
    fun Preview(modifier: Modifier = Modifier) {
        // Starts true, so the spinner shows until the switch is turned off.
        var loading by remember { mutableStateOf(true) }
        SimulatorPage(modifier) {
            SimulatorSwitch("Loading", loading) { loading = it }
            if (loading) {
                CircularProgressIndicator(color = ColorRoles.highlight)
            } else {
                Text("Loaded")
            }
        }
    }
}
