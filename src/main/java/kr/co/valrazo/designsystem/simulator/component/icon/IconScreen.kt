/*
 * Lists a fixed set of design-system icons, each drawn from its IconPainterSource next to its
 * name. Two remembered switches apply to every row at once. One sets the size to 40dp instead of
 * 24dp, and the other adds a tint filter in the highlight colour.
 */
package kr.co.valrazo.designsystem.simulator.component.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import icon.IconPainterSource
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/**
 * Each pair holds a display name, which also serves as the image's content description, and an
 * icon source. List order is display order, so adding a pair adds a row.
 */
private val icons: List<Pair<String, IconPainterSource>> = listOf(
    "Search" to IconPainterSource.IconResource.Search,
    "QuestionMarkLine" to IconPainterSource.IconResource.QuestionMarkLine,
    "Left" to IconPainterSource.IconResource.Left,
    "HomeInactive" to IconPainterSource.IconResource.HomeInactive,
    "DeleteCircleFill" to IconPainterSource.IconResource.DeleteCircleFill,
    "ArrowUpFill" to IconPainterSource.IconResource.ArrowUpFill,
    "ArrowDownFill" to IconPainterSource.IconResource.ArrowDownFill,
    "SmileFill" to IconPainterSource.IconResource.SmileFill,
)

/** Icons of the design system; switches tint them and make them large. */
@Composable
fun IconScreen(modifier: Modifier = Modifier) {
    var tinted by remember { mutableStateOf(false) }
    var large by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Tint", tinted) { tinted = it }
        SimulatorSwitch("Large", large) { large = it }
        for ((name, source) in icons) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // With tint off the colour filter is null and the icon draws in its own colours.
                // With tint on, the icon's visible pixels take the highlight colour.
                Image(
                    painter = source.painterResource(),
                    contentDescription = name,
                    modifier = Modifier.size(if (large) 40.dp else 24.dp),
                    colorFilter = if (tinted) ColorFilter.tint(ColorRoles.highlight) else null,
                )
                Text(name)
            }
        }
    }
}
