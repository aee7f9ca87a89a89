/*
 * Shows two design-system top bars and records which item was tapped last. One is a generic bar
 * with optional back and close buttons; the other is the ValraZo bar with notification and cart
 * actions. Each callback writes the item's name to last, which the text at the bottom prints.
 */
package kr.co.valrazo.designsystem.simulator.component.topbar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.valrazo.designsystem.component.topBar.ValraZoTopBar
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** Top bars: switches pick the items; taps on them are logged below. */
@Composable
fun TopBarScreen(modifier: Modifier = Modifier) {
    var back by remember { mutableStateOf(true) }
    var close by remember { mutableStateOf(true) }
    var newNotification by remember { mutableStateOf(false) }
    // Counts cart taps and is fed back into the cart action, so the first tap makes it 1.
    var cart by remember { mutableIntStateOf(0) }
    var last by remember { mutableStateOf("") }
    SimulatorPage(modifier) {
        SimulatorSwitch("Back", back) { back = it }
        SimulatorSwitch("Close", close) { close = it }
        SimulatorSwitch("New notification", newNotification) { newNotification = it }
        // An item whose switch is off is passed as null instead of a button.
        TopBarComponent(
            navigationItem = if (back) TopBarItem.Button.Back { last = "back" } else null,
            title = TopBarItem.Title.Text("타이틀"),
            actionItem = if (close) TopBarItem.Button.Close { last = "close" } else null,
        )
        // The notification gets the text N when the switch is on and null otherwise.
        ValraZoTopBar(
            title = TopBarItem.Title.Text("마이"),
            notificationAction = TopBarItem.Action.Notification(if (newNotification) "N" else null) { last = "notification" },
            cartAction = TopBarItem.Action.Cart(cart) { cart++; last = "cart" },
        )
        Text("Last tap: $last")
    }
}
