/*
 * Supplies the two building blocks the simulator screens compose: a full-width row that pairs a
 * label with a switch, and a full-size page column that scrolls vertically, pads its content and
 * spaces its children 12dp apart. Neither holds state of its own. The caller owns the checked flag
 * and the page content, and each switch change goes straight back through the caller's callback.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A labelled switch: the control the simulator's screens share. */
@Composable
fun SimulatorSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f lets the label take all the width the switch does not need, which pushes the
        // switch to the row's end.
        Text(text = label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** A scrolling, padded column: the page the simulator's screens share. */
@Composable
fun SimulatorPage(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after verticalScroll, so the 16dp inset scrolls with the content instead of
    // framing the viewport.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}
