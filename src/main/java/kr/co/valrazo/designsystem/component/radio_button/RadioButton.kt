package kr.co.valrazo.designsystem.component.radio_button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import variant.RadioButtonState

/** [HDSRadioButton] that reports any tap (selecting it) through [onClick]. */
@Composable
fun RadioButton(
    modifier: Modifier = Modifier,
    state: RadioButtonState,
    onClick: () -> Unit = {},
) {
    HDSRadioButton(modifier = modifier, state = state, onSelectedChange = { onClick() })
}
