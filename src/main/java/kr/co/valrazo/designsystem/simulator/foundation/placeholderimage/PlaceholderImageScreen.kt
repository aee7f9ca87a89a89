/*
 * Shows the placeholder drawable at 80dp or 160dp, clipped to a rounded square or a circle.
 * Switches pick the shape and the size, and a label names the shape.
 */
package kr.co.valrazo.designsystem.simulator.foundation.placeholderimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch
import androidx.compose.ui.res.painterResource
import kr.co.dralero.valrazo.R

/** Placeholder image: shown where an image is still loading; switches pick the shape and size. */
@Composable
fun PlaceholderImageScreen(modifier: Modifier = Modifier) {
    var circle by remember { mutableStateOf(false) }
    var large by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Circle", circle) { circle = it }
        SimulatorSwitch("Large", large) { large = it }
        // One shape serves both clip and background, so the fill and the drawable share the same
        // outline.
        val shape = if (circle) CircleShape else RoundedCornerShape(8.dp)
        // The divider-coloured background is drawn under the drawable, inside the clipped area.
        Image(
            painter = painterResource(R.drawable.ic_placeholder),
            contentDescription = "placeholder",
            modifier = Modifier.size(if (large) 160.dp else 80.dp).clip(shape).background(ColorRoles.divider, shape),
        )
        // The label follows only the shape switch, not the size switch.
        Text(if (circle) "Circle" else "Rounded")
    }
}
