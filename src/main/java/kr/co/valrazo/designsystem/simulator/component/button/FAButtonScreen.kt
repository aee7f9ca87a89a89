/*
 * Shows one FaButton, called with no arguments, in a column that fills the given space, scrolls
 * vertically and insets its content by 8dp.
 */
package kr.co.valrazo.designsystem.simulator.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.component.buttons.FaButton

@Composable
fun FAButtonScreen(modifier: Modifier) {

    val scrollState = rememberScrollState()

    // Padding follows verticalScroll, so the 8dp inset belongs to the scrolled content, not to the
    // viewport.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(scrollState).padding(8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        FaButton()
    }
}
