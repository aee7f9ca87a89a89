/*
 * Shows two KeyboardButton instances titled Button, one enabled and one disabled, stacked at the
 * top of a full-size column that scrolls vertically and has no padding.
 */
package kr.co.valrazo.designsystem.simulator.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttonmodel.EnabledState
import kr.co.valrazo.designsystem.component.button.KeyboardButton

@Composable
fun KeyboardButtonScreen(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // Both buttons get empty trailing lambdas, so the pair only contrasts the two EnabledState
        // values and carries no action.
        KeyboardButton(
            title = "Button",
            enabledState = EnabledState.Enabled,
        ){
        }
        KeyboardButton(
            title = "Button",
            enabledState = EnabledState.Disabled,
        ){
        }
    }
}
