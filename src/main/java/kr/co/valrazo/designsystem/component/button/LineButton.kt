package kr.co.valrazo.designsystem.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttonstyle.ButtonSize
import buttonstyle.ButtonState
import buttonstyle.ButtonVariant

/** The line button (HDSLineButton) in the review product row's terms. */
@Composable
fun LineButton(
    modifier: Modifier = Modifier,
    buttonVariant: ButtonVariant,
    buttonSize: ButtonSize,
    isEnabled: ButtonState,
    text: String,
    onClick: () -> Unit,
) = HDSLineButton(priority = buttonVariant.model, size = buttonSize.model, state = isEnabled.model, modifier = modifier, text = text, onClick = onClick)
