/*
 * Renders five placeholder product rows from the loop index alone, with no data source. Each row
 * is a grey image box beside a column of brand, name and rating. Two remembered switches add a
 * rank badge above the text and a price line below it. The rank badge starts shown and the price
 * starts hidden.
 */
package kr.co.valrazo.designsystem.simulator.component.productlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kr.co.valrazo.designsystem.simulator.SimulatorSwitch

/** Product list rows: image, brand, name, rating; switches add the rank badge and the price. */
@Composable
fun ProductListScreen(modifier: Modifier = Modifier) {
    var showRank by remember { mutableStateOf(true) }
    var showPrice by remember { mutableStateOf(false) }
    SimulatorPage(modifier) {
        SimulatorSwitch("Rank", showRank) { showRank = it }
        SimulatorSwitch("Price", showPrice) { showPrice = it }
        repeat(5) { index ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(Modifier.size(72.dp).background(ColorRoles.divider, RoundedCornerShape(8.dp)))
                Column {
                    if (showRank) {
                        // The badge text is the one-based rank, 1 through 5.
                        HDSBadge(BadgeShape.RECTANGLE, BadgeSize.S, BadgeColor.DEEP_RED, text = "${index + 1}")
                    }
                    Text("Brand ${index + 1}")
                    Text("Product name ${index + 1}")
                    // The rating drops by 0.1 per row: index 0 shows ★ 4.9 and index 4 shows ★
                    // 4.5.
                    Text("★ 4.${9 - index}")
                    // The price is (index + 1) × 10000 with the suffix appended, so index 2 gives
                    // 30000.
                    if (showPrice) Text("${(index + 1) * 10000}원")
                }
            }
        }
    }
}
