/*
 * Shows a white 160dp rounded square whose shadow elevation follows a slider, with the value
 * printed above it. Dragging writes one remembered float, and the label and the square both read
 * it.
 */
package kr.co.valrazo.designsystem.simulator.component.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.simulator.SimulatorPage

/** Shadow: a card whose elevation follows the slider. */
@Composable
fun ShadowScreen(modifier: Modifier = Modifier) {
    // Starts at 4dp, and the slider keeps it within 0 to 24.
    var elevation by remember { mutableFloatStateOf(4f) }
    SimulatorPage(modifier) {
        // toInt truncates, so 7.8 reads as 7dp while the shadow uses the exact 7.8dp.
        Text("Elevation ${elevation.toInt()}dp")
        Slider(value = elevation, onValueChange = { elevation = it }, valueRange = 0f..24f)
        // shadow comes before background and both use the same 12dp shape, so the shadow sits
        // under the white fill and follows its corners.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(160.dp)
                .shadow(elevation.dp, RoundedCornerShape(12.dp))
                .background(Color.White, RoundedCornerShape(12.dp)),
        )
    }
}
