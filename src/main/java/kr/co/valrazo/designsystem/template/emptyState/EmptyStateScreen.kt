/*
 * Shows an empty state built directly from an image, a message and a retry button inside a
 * SimulatorPage, with a switch that hides the button. Each press increments a counter printed at
 * the bottom.
 */
package kr.co.valrazo.designsystem.template.emptyState

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch
import kr.co.dralero.valrazo.R

/** Empty state: the picture, the message and, with the switch on, a retry button. */
@Composable
fun EmptyStateScreen(modifier: Modifier = Modifier) {
    var withButton by remember { mutableStateOf(true) }
    // Keeps its count while the button is hidden, since only the button leaves the composition,
    // not this state.
    var retries by remember { mutableStateOf(0) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Button", withButton) { withButton = it }
        // The image and the message are each centred with align; the Retries text is not.
        Image(painterResource(R.drawable.ic_placeholder), null, Modifier.size(80.dp).align(Alignment.CenterHorizontally))
        Text("결과가 없어요", modifier = Modifier.align(Alignment.CenterHorizontally))
        if (withButton) {
            Button(onClick = { retries++ }, modifier = Modifier.align(Alignment.CenterHorizontally)) { Text("다시 시도") }
        }
        Text("Retries: $retries")
    }
}
