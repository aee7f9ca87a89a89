/*
 * Demonstrates partial loading on a simulator page. Tapping the button sets a loading flag, and an
 * effect keyed on that flag waits one second, bumps a counter and clears the flag. The content box
 * swaps between a spinner and the counter message.
 */
package kr.co.valrazo.designsystem.component.partialloading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import kotlinx.coroutines.delay
import kr.co.valrazo.designsystem.simulator.SimulatorPage

/** Partial loading: "Reload" shows the spinner in the content area for a second, then the content. */
@Composable
fun PartialLoadingScreen(modifier: Modifier = Modifier) {
    var loading by remember { mutableStateOf(false) }
    var loads by remember { mutableIntStateOf(0) }
    // Keyed on loading, so the effect restarts on each change; when the flag turns false, the
    // restarted effect does nothing.
    LaunchedEffect(loading) {
        if (loading) {
            delay(1000)
            // The counter rises before the flag clears, so the message shows the new count as soon
            // as the spinner goes.
            loads++
            loading = false
        }
    }
    SimulatorPage(modifier) {
        // The button is disabled while loading, so another load cannot be asked for until the
        // one-second wait ends.
        Button(onClick = { loading = true }, enabled = !loading) { Text("Reload") }
        // The fixed 160 dp height keeps the layout from jumping when the spinner and the text
        // swap.
        Box(Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
            if (loading) CircularProgressIndicator(color = ColorRoles.highlight) else Text("Content loaded $loads times")
        }
    }
}
